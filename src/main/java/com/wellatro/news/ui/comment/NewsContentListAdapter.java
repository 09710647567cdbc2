package com.wellatro.news.ui.comment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.AdConstants;
import com.wellatro.ad.ContentAdType;
import com.wellatro.ad.api.GetDocAdApi;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.ContentAdProvider;
import com.wellatro.ad.ui.content.base.ContentAdCard;
import com.wellatro.ad.ui.event.ContentAdFeedbackEvent;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.event.ui.DeleteCommentEvent;
import com.wellatro.news.extensions.audio.MoreAudioFetcher;
import com.wellatro.news.extensions.audio.service.AudioPlayerService;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.comment.card.AudioAdInfoCard;
import com.wellatro.news.ui.comment.card.AudioPlayerContentCard;
import com.wellatro.news.ui.comment.card.BeautyContentCard;
import com.wellatro.news.ui.comment.card.GifContentCard;
import com.wellatro.news.ui.comment.card.GotoAudioChannelContentCard;
import com.wellatro.news.ui.comment.card.JikePicContentCard;
import com.wellatro.news.ui.comment.card.JokeMultiPicContentCard;
import com.wellatro.news.ui.comment.card.JokePictureContentCard;
import com.wellatro.news.ui.comment.card.MoreRecommendVideoCard;
import com.wellatro.news.ui.comment.card.RecommendYoukuCard;
import com.wellatro.news.ui.comment.card.RecommendedAudioCard;
import com.wellatro.news.ui.comment.card.RecommendedAudioVideoCard;
import com.wellatro.news.ui.comment.card.RelatedAudioCard;
import com.wellatro.news.ui.comment.card.RelatedNewsBigImageCard;
import com.wellatro.news.ui.comment.card.RelatedNewsCard2;
import com.wellatro.news.ui.comment.card.RelatedNewsMultiImageCard;
import com.wellatro.news.ui.comment.card.XiMaFMEveryoneListeningCard;
import com.wellatro.news.ui.comment.card.XiMaRelatedAlbumCardViewHolder;
import com.wellatro.news.ui.comment.card.template.Template3001ViewHolder;
import com.wellatro.news.ui.comment.card.template.Template3002ViewHolder;
import com.wellatro.news.ui.comment.card.template.Template3003ViewHolder;
import com.wellatro.news.ui.comment.card.template.Template3XBaseViewHolder;
import com.wellatro.news.ui.comment.card.BackgroundAnimationCard;
import com.wellatro.news.ui.comment.card.BaseRelatedNewsCard;
import com.wellatro.news.ui.comment.card.ClickShowMoreCommentCard;
import com.wellatro.news.ui.comment.card.MoreRelatedAudioCard;
import com.wellatro.news.ui.comment.card.CommentCard;
import com.wellatro.news.ui.comment.card.CommentLoadingCard;
import com.wellatro.news.ui.comment.card.DividerCommentCard;
import com.wellatro.news.ui.comment.card.EmptyCommentCard;
import com.wellatro.news.ui.comment.card.ErrorCommentCard;
import com.wellatro.news.ui.comment.card.JokeContentCard;
import com.wellatro.news.ui.comment.card.NextCommentLoadingCard;
import com.wellatro.news.ui.comment.card.PullToClosePageTipCard;
import com.wellatro.news.ui.comment.card.RelatedNewsCard;
import com.wellatro.news.ui.comment.card.VideoCollectionCard;
import com.wellatro.news.ui.comment.card.VideoContentEmbedHolder;
import com.wellatro.news.ui.comment.card.VideoContentHeaderCard;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.comment.data.Divider;
import com.wellatro.news.ui.comment.data.MoreCommentData;
import com.wellatro.news.ui.comment.datasource.ICommentListDataSource;
import com.wellatro.news.ui.comment.presenter.CommentsPresenter;
import com.wellatro.news.ui.comment.utils.CommentHelper;
import com.wellatro.news.ui.common.ITwoSectionCommentAdapter;
import com.wellatro.news.ui.content.NewsContentView;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaAudioCard;
import com.wellatro.news.ui.newslist.cardWidgets.hottracking.HotTrackingBigPicByContentViewHolder;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.data.HotTrackingBigPicCard;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newsmain.NewsRelatedContract;
import com.wellatro.news.ui.newsmain.data.XimaRelatedFakeCard;
import com.wellatro.news.ui.newsmain.newscollection.VideoCollectionFetchListener;
import com.wellatro.news.ui.newsmain.newscollection.VideoCollectionPrefetchHelper;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;
import com.wellatro.news.ui.newsmain.newscollection.inject.DaggerNewsCollectionPrefetchComponent;
import com.wellatro.news.ui.newsmain.newscollection.inject.NewsCollectionModule;
import com.wellatro.news.ui.newsmain.newscollection.inject.NewsCollectionPrefetchModule;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The list under an article and on the comment screen: the rows of a card shown without the web
 * view (a joke, picture, short post, audio or video), the related cards the presenter hands in,
 * the content ads, then the comments in two sections (my or hot comments first, then all), each
 * with its divider and a row that loads more. Comments are fetched through a CommentsPresenter
 * over the given data source.
 */
public class NewsContentListAdapter extends RecyclerView.Adapter<ViewHolder>
        implements INewsAdapter, ITwoSectionCommentAdapter {

    /** Comments are not fetched yet, are being fetched, came in, or failed. */
    private static final int COMMENT_STATE_IDLE = 0;
    private static final int COMMENT_STATE_LOADING = 1;
    private static final int COMMENT_STATE_LOADED = 2;
    private static final int COMMENT_STATE_FAILED = 3;
    private static final int COMMENT_STATE_NOT_ALLOWED = 4;

    public interface OnRecommendVideosFetchedListener {
        void onRecommendVideosFetched(List<Card> videos);
    }

    public interface OnCollectionVideosFetchedListener {
        void onCollectionVideosFetched(List<Card> videos);
    }

    public interface OnVideoHeadCoveredListener {
        void onVideoHeadInvisible(boolean invisible);
    }

    @Inject
    VideoCollectionPrefetchHelper prefetchHelper;

    /** The joke shown on top of the list, whose selected text can be taken. */
    public JokeContentCard jokeCard;
    private VideoContentEmbedHolder mEmbedHolder;
    private VideoContentHeaderCard mHeaderCard;
    private int mPlayerBottom;
    private boolean mShowNextLabel;

    private final HipuBasedCommentActivity mActivity;
    private final RecyclerView mListView;
    private final Card.PageType mPageType;
    private final CommentsPresenter mCommentsPresenter;
    private CommentHelper mCommentHelper;
    private NewsRelatedContract.Presenter mPresenter;
    private INewsListV2 mNewsList;

    private final List<CommentViewItem> mDisplayList = new ArrayList<>();
    private final List<CommentViewItem> mContentList = new ArrayList<>();
    private CommentViewItem<Card> mCollectionItem;
    private final List<CommentViewItem<Card>> mRelatedList = new ArrayList<>();
    private final List<CommentViewItem> mAdList = new ArrayList<>();
    private final List<Comment> mFirstSection = new ArrayList<>();
    private final List<Comment> mSecondSection = new ArrayList<>();
    private boolean mFirstHasMore;
    private boolean mSecondHasMore;
    private boolean mLoadingFirstMore;
    private boolean mLoadingSecondMore;
    private int mTotalCount;
    private int mCommentState = COMMENT_STATE_IDLE;
    private MoreCommentData mClickShowMoreData;
    private boolean mShowClosePageTip;

    private Card mCard;
    private Card mDocOnlyCard;
    private String mDocId;
    private String mChannelId;
    private boolean mIsFromPush;
    private boolean mShowGifEmotion;
    private boolean mFetchCommentEnabled = true;
    private boolean mScrollToCommentAfterFetch;
    private boolean mNeedUpdateInIdle;
    private boolean mAlive = true;
    private boolean mUseTestData;
    private int mSourceType;
    private String mPushId;
    private MediaReportElement mMediaReportElement;

    private NewsActivity.FetchAdListener mFetchShareAdListener;
    private NewsActivity.FetchAdListener mFetchVideoImageAdListener;
    private NewsContentView.FetchH5BottomAdListener mFetchH5BottomAdListener;
    private NewsActivity.ArticleBottomListener mArticleBottomListener;
    private OnRecommendVideosFetchedListener mRecommendVideosFetchedListener;
    private OnCollectionVideosFetchedListener mCollectionVideosFetchedListener;
    private OnVideoHeadCoveredListener mVideoHeadCoveredListener;
    private boolean mContentAdsRequested;

    /** The player service an audio page's tracks play in, bound from their first row on. */
    private AudioPlayerService mAudioService;
    private boolean mAudioServiceBound;
    private final List<AudioPlayerService.Callback> mAudioCallbacks = new ArrayList<>();
    private final ServiceConnection mAudioConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof AudioPlayerService.LocalBinder) {
                mAudioService = ((AudioPlayerService.LocalBinder) service).getService();
                for (AudioPlayerService.Callback callback : mAudioCallbacks) {
                    mAudioService.registerCallback(callback);
                }
                mAudioCallbacks.clear();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mAudioService = null;
        }
    };
    private final RelatedAudioCard.AudioPlayerServiceProvider mAudioProvider = new RelatedAudioCard.AudioPlayerServiceProvider() {
        @Override
        public void registerCallback(AudioPlayerService.Callback callback) {
            if (mAudioService != null) {
                mAudioService.registerCallback(callback);
            } else {
                mAudioCallbacks.add(callback);
            }
            if (!mAudioServiceBound) {
                Intent intent = new Intent(mActivity, AudioPlayerService.class);
                mAudioServiceBound = mActivity.bindService(intent, mAudioConnection, Context.BIND_AUTO_CREATE);
                // Started too, as AudioPlayerEntry starts it: a track goes on playing when the page is left
                mActivity.startService(intent);
            }
        }

        @Override
        public AudioPlayerService getAudioService() {
            return mAudioService;
        }
    };

    public NewsContentListAdapter(HipuBasedCommentActivity activity, RecyclerView listView,
                                  ICommentListDataSource dataSource, Card.PageType pageType) {
        mActivity = activity;
        mListView = listView;
        mPageType = pageType;
        mCommentsPresenter = new CommentsPresenter(this, dataSource);
        if (activity != null) {
            mCommentHelper = activity.getCommentDetailHelper();
        }
    }

    /** The comment screen: comments of one document. */
    public void init(String docId, String channelId, boolean fromPush, boolean showGifEmotion) {
        mDocId = docId;
        mChannelId = channelId;
        mIsFromPush = fromPush;
        mShowGifEmotion = showGifEmotion;
        if (mCommentHelper != null) {
            mCommentHelper.setDocId(docId);
        }
        updateDisplayList();
    }

    /** The article screen: the document's card, opened from a channel (fromId) or a push. */
    public void init(Card card, String fromId, boolean fromPush) {
        mCard = card;
        if (card != null) {
            mDocId = card.id;
            mShowGifEmotion = card.showGifEmotion;
            if (mCommentHelper != null) {
                mCommentHelper.setCard(card);
                mCommentHelper.setDocId(card.id);
            }
            if (mPageType == Card.PageType.Video && card instanceof VideoLiveCard
                    && !TextUtils.isEmpty(((VideoLiveCard) card).getVideoCollectionId())) {
                prefetchVideoCollection(card);
            }
            // Cards shown without the web view put their content on top of the list.
            mContentList.clear();
            if (card instanceof JokeCard) {
                // A joke with one picture, several or a gif (its list card's display types 11, 12, 13)
                mContentList.add(new CommentViewItem<>(card.displayType == 11 ? ItemType.JOKE_WITH_PIC
                        : card.displayType == 12 ? ItemType.JOKE_WITH_MULTI_PIC
                        : card.displayType == 13 ? ItemType.JOKE_WITH_GIF : ItemType.JOKE, card));
            } else if (card instanceof PictureCard) {
                mContentList.add(new CommentViewItem<>(ItemType.BEAUTY_PIC, card));
            } else if (card instanceof JikeCard && !Card.isDuanNeiRongByWeb(card)) {
                mContentList.add(new CommentViewItem<>(ItemType.JIKE_WITH_PIC, card));
            } else if (card instanceof VideoLiveCard) {
                // A video page plays the video above the list, which starts with its title; in
                // another page the video stands in the list.
                mContentList.add(new CommentViewItem<>(mPageType == Card.PageType.Video
                        ? ItemType.VIDEO_CONTENT_HEADER : ItemType.VIDEO_CONTENT_EMBED, card));
            } else if (card instanceof XimaAudioCard) {
                // An album's track: the player card of the track playing
                mContentList.add(new CommentViewItem<>(ItemType.AUDIO, card));
            } else if (card instanceof AudioCard) {
                addAudioContent((AudioCard) card);
            }
        }
        mChannelId = fromId;
        mIsFromPush = fromPush;
        updateDisplayList();
    }

    /**
     * An audio's page: its ad banner, its tracks (the one opened first) and the row that loads
     * more of them, the audios recommended with it, and the way to the FM channel.
     */
    private void addAudioContent(AudioCard audio) {
        if (audio.mAdInfo != null) {
            mContentList.add(new CommentViewItem<>(ItemType.AUDIO_ADINFO, audio));
        }
        for (int i = 0; i < audio.mRelatedAudios.size(); i++) {
            mContentList.add(new CommentViewItem<>(ItemType.AUDIO_RELATED, audio.mRelatedAudios.get(i),
                    i == audio.mRelatedAudios.size() - 1));
        }
        // As MoreAudioFetcher counts them
        if (audio.mMainAudioOffset + audio.mRelatedAudios.size() < audio.mTotalRelatedAudioCount) {
            mContentList.add(new CommentViewItem<>(ItemType.AUDIO_MORE_RELATED, audio));
        }
        for (int i = 0; i < audio.mRecommendedAudioCards.size(); i++) {
            mContentList.add(new CommentViewItem<>(ItemType.AUDIO_RECOMMENDED, audio.mRecommendedAudioCards.get(i),
                    i == audio.mRecommendedAudioCards.size() - 1));
        }
        mContentList.add(new CommentViewItem<>(ItemType.AUDIO_ENTER_FM, audio));
    }

    /** A video of a collection shows the collection under it once its videos are in. */
    private void prefetchVideoCollection(final Card card) {
        DaggerNewsCollectionPrefetchComponent.builder()
                .newsCollectionModule(new NewsCollectionModule(mActivity))
                .newsCollectionPrefetchModule(new NewsCollectionPrefetchModule(card))
                .build()
                .inject(this);
        prefetchHelper.prefetchData(new VideoCollectionFetchListener() {
            @Override
            public void fetchFinish(NewsCollectionResponse response) {
                if (!mAlive || card != mCard) {
                    return;
                }
                mCollectionItem = new CommentViewItem<>(ItemType.VIDEO_COLLECTION, card);
                if (mCollectionVideosFetchedListener != null) {
                    mCollectionVideosFetchedListener.onCollectionVideosFetched(response.itemList);
                }
                updateDisplayList();
            }
        });
    }

    /**
     * The document the comments belong to: the article's card, else the comment helper's, else a
     * card holding only the document id.
     */
    private Card currentCard() {
        if (mCard != null) {
            return mCard;
        }
        if (mCommentHelper != null && mCommentHelper.getCard() != null) {
            return mCommentHelper.getCard();
        }
        if (mDocOnlyCard == null || !TextUtils.equals(mDocOnlyCard.id, mDocId)) {
            mDocOnlyCard = new Card();
            mDocOnlyCard.id = mDocId;
        }
        return mDocOnlyCard;
    }

    public void setCommentHelper(CommentHelper commentHelper) {
        mCommentHelper = commentHelper;
    }

    public void setPresenter(NewsRelatedContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void setPresenter(IRefreshPagePresenter<Card> presenter) {
        if (presenter instanceof NewsRelatedContract.Presenter) {
            setPresenter((NewsRelatedContract.Presenter) presenter);
        }
    }

    @Override
    public IRefreshPagePresenter getPresenter() {
        return mPresenter;
    }

    // ---------------------------------------------------------------- comments

    public void enableFetchComment() {
        mFetchCommentEnabled = true;
    }

    public void disableFetchComment() {
        mFetchCommentEnabled = false;
    }

    public void fetchComments() {
        fetchComments(false);
    }

    /**
     * Loads both comment sections again, unless a fetch runs. With scrollToComment the list goes to
     * the first comment once they are in. Without a call, the comments load when their loading
     * row comes into view, unless fetching is disabled.
     */
    @Override
    public void fetchComments(boolean scrollToComment) {
        mScrollToCommentAfterFetch |= scrollToComment;
        if (mCommentState == COMMENT_STATE_LOADING) {
            return;
        }
        mCommentState = COMMENT_STATE_LOADING;
        updateDisplayList();
        mCommentsPresenter.loadTwoCommentList(mDocId, mChannelId);
    }

    public void handleSetCommentsSuccess(List<Comment> firstSection, boolean firstHasMore,
                                         List<Comment> secondSection, boolean secondHasMore, int totalCount) {
        mFirstSection.clear();
        mSecondSection.clear();
        if (firstSection != null) {
            mFirstSection.addAll(firstSection);
        }
        mFirstHasMore = firstHasMore;
        mSecondHasMore = secondHasMore;
        mTotalCount = totalCount;
        mClickShowMoreData = null;
        mShowClosePageTip = false;
        if (secondSection != null) {
            if (mIsFromPush && !secondSection.isEmpty()) {
                // From a push the other comments wait behind a "show more" row, above the tip that
                // pulling further closes the page.
                mClickShowMoreData = new MoreCommentData(secondSection, secondHasMore);
                mShowClosePageTip = true;
                mSecondHasMore = false;
            } else {
                mSecondSection.addAll(secondSection);
            }
        }
        mCommentState = COMMENT_STATE_LOADED;
        updateDisplayList();
        if (mScrollToCommentAfterFetch) {
            mScrollToCommentAfterFetch = false;
            int position = getFirstCommentPosition();
            if (position >= 0 && mListView != null) {
                mListView.scrollToPosition(position);
            }
        }
    }

    /** notAllowed: the document takes no comments. */
    public void handleSetCommentsFail(boolean notAllowed) {
        mCommentState = notAllowed ? COMMENT_STATE_NOT_ALLOWED : COMMENT_STATE_FAILED;
        mScrollToCommentAfterFetch = false;
        updateDisplayList();
    }

    @Override
    public void appendMoreCommentsToFirstSection(boolean showEnd) {
        if (mLoadingFirstMore) {
            return;
        }
        mLoadingFirstMore = true;
        mCommentsPresenter.appendMoreCommentsToFirstSection(mDocId, lastCommentId(mFirstSection), mChannelId);
    }

    @Override
    public void appendMoreCommentsToSecondSection(boolean showEnd) {
        if (mLoadingSecondMore) {
            return;
        }
        mLoadingSecondMore = true;
        mCommentsPresenter.appendMoreCommentsToSecondSection(mDocId, lastCommentId(mSecondSection), mChannelId);
    }

    public void handleLoadMoreCommentsToFirstSectionSuccess(List<Comment> comments, boolean hasMore) {
        mLoadingFirstMore = false;
        if (comments != null) {
            mFirstSection.addAll(comments);
        }
        mFirstHasMore = hasMore;
        updateDisplayList();
    }

    public void handleLoadMoreCommentsToFirstSectionFail() {
        mLoadingFirstMore = false;
        mFirstHasMore = false;
        updateDisplayList();
    }

    public void handleLoadMoreCommentsToSecondSectionSuccess(List<Comment> comments, boolean hasMore) {
        mLoadingSecondMore = false;
        if (comments != null) {
            mSecondSection.addAll(comments);
        }
        mSecondHasMore = hasMore;
        updateDisplayList();
    }

    public void handleLoadMoreCommentsToSecondSectionFail() {
        mLoadingSecondMore = false;
        mSecondHasMore = false;
        updateDisplayList();
    }

    public void removeClickShowMoreCommentData() {
        mClickShowMoreData = null;
        updateDisplayList();
    }

    public void removeClosePageData() {
        mShowClosePageTip = false;
        updateDisplayList();
    }

    /** A comment just written: it goes on top of the first section. */
    public void addLatestComment(Comment comment) {
        if (comment == null) {
            return;
        }
        if (mCommentsPresenter.addLatestMyCommentToFirstSection()) {
            mFirstSection.add(0, comment);
        } else {
            mSecondSection.add(0, comment);
        }
        mTotalCount++;
        if (mCommentState != COMMENT_STATE_NOT_ALLOWED) {
            mCommentState = COMMENT_STATE_LOADED;
        }
        updateDisplayList();
    }

    public int getCommentCount() {
        return mTotalCount;
    }

    /** A comment the reader deleted from its menu (CommentPopupMenu) leaves the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteCommentEvent event) {
        if (mFirstSection.remove(event.comment) || mSecondSection.remove(event.comment)) {
            mTotalCount--;
            updateDisplayList();
        }
    }

    /** An ad the reader disliked (its feedback window, DocAdBaseCard) leaves the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContentAdFeedbackEvent event) {
        for (CommentViewItem item : mAdList) {
            if (item.data == event.adCard) {
                mAdList.remove(item);
                updateDisplayList();
                return;
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
        unbindAudioService();
    }

    private static String lastCommentId(List<Comment> comments) {
        return comments.isEmpty() ? null : comments.get(comments.size() - 1).id;
    }

    // ---------------------------------------------------------------- related and ads

    public void updateRelated(List<CommentViewItem<Card>> relatedList) {
        mRelatedList.clear();
        if (relatedList != null) {
            mRelatedList.addAll(relatedList);
        }
        if (mRecommendVideosFetchedListener != null && mPresenter != null) {
            mRecommendVideosFetchedListener.onRecommendVideosFetched(mPresenter.getRecommendVideos());
        }
        updateDisplayList();
    }

    /** Index of the last related row; -1 without any. */
    public int getRelatedInsertIndex() {
        return mRelatedList.isEmpty() ? -1 : mRelatedList.size() - 1;
    }

    public void updateRelateVideoHolder(ViewHolder holder, int position) {
        if (mPresenter != null) {
            mPresenter.updateRelateVideoHolder(holder, position);
        }
    }

    public void showMoreRecommendVideos() {
        if (mPresenter != null) {
            mPresenter.expandAllItems();
        }
    }

    /** Fetches the audio's next tracks into its page; the callback runs when they are in. */
    public void triggerFetchMoreRelatedAudio(final MoreRelatedAudioCard.Callback callback) {
        final AudioCard audio = (AudioCard) mCard;
        MoreAudioFetcher.fetchContent(audio, new MoreAudioFetcher.Callback() {
            @Override
            public void afterFetchContent(List<AudioCard.RelatedAudio> items) {
                if (items != null && mAlive) {
                    audio.mRelatedAudios.addAll(items);
                    mContentList.clear();
                    addAudioContent(audio);
                    updateDisplayList();
                }
                callback.callDone();
            }
        });
    }

    public void reportRelatedVideoViewed() {
        if (mPresenter != null && mDocId != null) {
            mPresenter.reportRelatedVideoViewed(mDocId);
        }
    }

    /**
     * Asks once for the document's ads: the one for the foot of the article page goes to the web
     * page, the one among the related rows into the list.
     */
    public void fetchContentAds() {
        if (TextUtils.isEmpty(mDocId) || mContentAdsRequested) {
            return;
        }
        mContentAdsRequested = true;
        GetDocAdApi api = new GetDocAdApi(new BaseTaskListener<GetDocAdApi>() {
            @Override
            public void onAllFinish(GetDocAdApi task) {
                onContentAdsFetched(task);
            }

            @Override
            public void onCancel() {
            }
        });
        api.setDocId(mDocId);
        api.setChannelFromId(mChannelId);
        ArrayList<Integer> positions = new ArrayList<>();
        positions.add(AdConstants.POSITION_CONTENT_BOTTOM);
        positions.add(AdConstants.POSITION_CONTENT_RELATED);
        api.setAdPositionList(positions);
        api.dispatch();
    }

    private void onContentAdsFetched(GetDocAdApi api) {
        if (!mAlive || api.getResult() == null || !api.getResult().isSuccessful()
                || api.getAPIResult() == null || !api.getAPIResult().isSuccessful()) {
            return;
        }
        String bottomAd = api.getH5AdJsonString(AdConstants.POSITION_CONTENT_BOTTOM);
        if (bottomAd != null && mFetchH5BottomAdListener != null) {
            mFetchH5BottomAdListener.fetchAdFinish(bottomAd);
        }
        AdvertisementCard relatedAd = api.getAd(AdConstants.POSITION_CONTENT_RELATED);
        ContentAdType adType = relatedAd == null ? null : ContentAdType.getTypeByTemplate(relatedAd.getTemplate());
        if (adType != null) {
            List<CommentViewItem> ads = new ArrayList<>();
            ads.add(new CommentViewItem<>(adType, relatedAd));
            setContentAds(ads);
        }
    }

    public void setContentAds(List<CommentViewItem> ads) {
        mAdList.clear();
        if (ads != null) {
            mAdList.addAll(ads);
        }
        updateDisplayList();
    }

    // ---------------------------------------------------------------- display list

    /** Builds the rows again from the related cards, the ads and the comment sections. */
    public void updateDisplayList() {
        if (mListView != null && mListView.isComputingLayout()) {
            // A row being bound asked for it: the rows change once the layout is done.
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    updateDisplayList();
                }
            });
            return;
        }
        if (mListView != null && mListView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            mNeedUpdateInIdle = true;
            return;
        }
        mNeedUpdateInIdle = false;
        mDisplayList.clear();
        mDisplayList.addAll(mContentList);
        if (mCollectionItem != null) {
            mDisplayList.add(mCollectionItem);
        }
        mDisplayList.addAll(mRelatedList);
        mDisplayList.addAll(mAdList);
        switch (mCommentState) {
            case COMMENT_STATE_IDLE:
                mDisplayList.add(new CommentViewItem<>(ItemType.LOADING, mCard));
                break;
            case COMMENT_STATE_LOADING:
                if (mFirstSection.isEmpty() && mSecondSection.isEmpty()) {
                    mDisplayList.add(new CommentViewItem<>(ItemType.LOADING, mCard));
                } else {
                    addCommentSections();
                }
                break;
            case COMMENT_STATE_FAILED:
                mDisplayList.add(new CommentViewItem<>(ItemType.LOADING_COMMENT_ERROR, null));
                break;
            case COMMENT_STATE_NOT_ALLOWED:
                mDisplayList.add(new CommentViewItem<>(ItemType.COMMENT_NOT_ALLOWED, null));
                break;
            case COMMENT_STATE_LOADED:
                addCommentSections();
                break;
            default:
                break;
        }
        notifyDataSetChanged();
    }

    private void addCommentSections() {
        if (mFirstSection.isEmpty() && mSecondSection.isEmpty() && mClickShowMoreData == null) {
            mDisplayList.add(new CommentViewItem<>(ItemType.EMPTY_COMMENT, null));
            return;
        }
        if (!mFirstSection.isEmpty()) {
            mDisplayList.add(new CommentViewItem<>(ItemType.DIVIDER_COMMENT,
                    new Divider(getString(mCommentsPresenter.getFirstCommentSectionDividerTitle()), 0, 0)));
            for (Comment comment : mFirstSection) {
                mDisplayList.add(new CommentViewItem<>(ItemType.COMMENT, comment));
            }
            if (mFirstHasMore) {
                mDisplayList.add(new CommentViewItem<>(ItemType.FIRST_COMMENT_SECTION_NEXT_LOADING, 1));
            }
        }
        if (!mSecondSection.isEmpty() || mClickShowMoreData != null) {
            mDisplayList.add(new CommentViewItem<>(ItemType.DIVIDER_COMMENT,
                    new Divider(getString(mCommentsPresenter.getSecondCommentSectionDividerTitle()), 0, 0,
                            !mFirstSection.isEmpty())));
            for (Comment comment : mSecondSection) {
                mDisplayList.add(new CommentViewItem<>(ItemType.COMMENT, comment));
            }
            if (mClickShowMoreData != null) {
                mDisplayList.add(new CommentViewItem<>(ItemType.COMMENT_CLICK_SHOW_MORE, mClickShowMoreData));
            }
            if (mShowClosePageTip) {
                mDisplayList.add(new CommentViewItem<>(ItemType.PULL_TO_CLOSE_PAGE, null));
            }
            if (mSecondHasMore) {
                mDisplayList.add(new CommentViewItem<>(ItemType.SECOND_COMMENT_SECTION_NEXT_LOADING, 2));
            }
        }
        if (mShowNextLabel && !mShowClosePageTip && !mSecondHasMore) {
            mDisplayList.add(new CommentViewItem<>(ItemType.PULL_TO_CLOSE_PAGE, null));
        }
    }

    /** With it the list ends with the tip that pulling on closes the page. */
    public void setShowNextLabel(boolean show) {
        mShowNextLabel = show;
        updateDisplayList();
    }

    /** The list starts below a header (the video player) of this height. */
    public void updateRecycleViewParams(int headerHeight) {
        if (mListView != null) {
            mListView.setPadding(mListView.getPaddingLeft(), headerHeight, mListView.getPaddingRight(),
                    mListView.getPaddingBottom());
        }
    }

    public VideoContentEmbedHolder getEmbedHolder() {
        return mEmbedHolder;
    }

    private String getString(int resId) {
        return mActivity != null ? mActivity.getString(resId) : null;
    }

    public boolean needUpdateInIdle() {
        return mNeedUpdateInIdle;
    }

    /** Position of the first comment section's first row (its divider); -1 without comments. */
    public int getFirstCommentPosition() {
        for (int i = 0; i < mDisplayList.size(); i++) {
            int type = mDisplayList.get(i).type;
            if (type == ItemType.DIVIDER_COMMENT || type == ItemType.COMMENT || type == ItemType.LOADING
                    || type == ItemType.EMPTY_COMMENT || type == ItemType.LOADING_COMMENT_ERROR
                    || type == ItemType.COMMENT_NOT_ALLOWED) {
                return i;
            }
        }
        return -1;
    }

    /** Position of the first row of the given ItemType; -1 without one. */
    public int indexOf(int type) {
        for (int i = 0; i < mDisplayList.size(); i++) {
            if (mDisplayList.get(i).type == type) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfComment(Comment comment) {
        for (int i = 0; i < mDisplayList.size(); i++) {
            CommentViewItem item = mDisplayList.get(i);
            if (item.type == ItemType.COMMENT && item.data instanceof Comment
                    && TextUtils.equals(((Comment) item.data).id, comment.id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mDisplayList.size();
    }

    /** An ad row's type carries its template: CONTENT_AD + template. */
    @Override
    public int getItemViewType(int position) {
        CommentViewItem item = mDisplayList.get(position);
        return item.adType != null ? ItemType.CONTENT_AD + item.adType.template : item.type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ItemType.JOKE:
                jokeCard = new JokeContentCard(inflater.inflate(R.layout.comment_content_joke, parent, false));
                return jokeCard;
            case ItemType.VIDEO_CONTENT_HEADER:
                mHeaderCard = new VideoContentHeaderCard(inflater.inflate(R.layout.comment_content_video_header, parent, false));
                mHeaderCard.setOnVideoHeadInvisibleListener(mVideoHeadCoveredListener, mPlayerBottom);
                return mHeaderCard;
            case ItemType.VIDEO_CONTENT_EMBED:
                mEmbedHolder = new VideoContentEmbedHolder(inflater.inflate(R.layout.comment_content_video_embed, parent, false));
                mEmbedHolder.setOnVideoHeadInvisibleListener(mVideoHeadCoveredListener);
                return mEmbedHolder;
            case ItemType.AUDIO:
                return new AudioPlayerContentCard(inflater.inflate(R.layout.comment_content_audio_player, parent, false));
            case ItemType.VIDEO_COLLECTION:
                return new VideoCollectionCard(inflater.inflate(R.layout.comment_content_video_collection, parent, false));
            case ItemType.COMMENT:
                return new CommentCard(parent, currentCard(), mCommentHelper);
            case ItemType.DIVIDER_COMMENT:
                return new DividerCommentCard(parent);
            case ItemType.EMPTY_COMMENT:
                return new EmptyCommentCard(parent, mCommentHelper);
            case ItemType.LOADING:
                return new CommentLoadingCard(parent);
            case ItemType.LOADING_COMMENT_ERROR:
            case ItemType.COMMENT_NOT_ALLOWED:
                return new ErrorCommentCard(parent);
            case ItemType.FIRST_COMMENT_SECTION_NEXT_LOADING:
            case ItemType.SECOND_COMMENT_SECTION_NEXT_LOADING:
                return new NextCommentLoadingCard(parent);
            case ItemType.COMMENT_CLICK_SHOW_MORE:
                return new ClickShowMoreCommentCard(inflater.inflate(R.layout.comment_click_show_more, parent, false));
            case ItemType.PULL_TO_CLOSE_PAGE:
                return new PullToClosePageTipCard(inflater.inflate(R.layout.comment_pull_to_close_page_tip, parent, false));
            case ItemType.RELATED_NEWS:
                return new RelatedNewsCard(inflater.inflate(R.layout.card_related_news, parent, false));
            case ItemType.RELATED_NEWS_NEW:
                return new RelatedNewsCard2(inflater.inflate(R.layout.card_related_news, parent, false));
            case ItemType.RELATED_NEWS_MULTI_IMAGE:
                return new RelatedNewsMultiImageCard(inflater.inflate(R.layout.card_related_news_multi_image, parent, false));
            case ItemType.RELATED_NEWS_BIG_IMAGE_VIDEO:
                return new RelatedNewsBigImageCard(inflater.inflate(R.layout.card_related_news_big_image, parent, false));
            case ItemType.VIDEO_RECOMMENDED:
            case ItemType.RELATED_PIC:
                return new RecommendedAudioVideoCard(inflater.inflate(R.layout.card_recommended_item, parent, false),
                        false, mSourceType);
            case ItemType.VIDEO_MORE_RECOMMENDED:
                return new MoreRecommendVideoCard(inflater.inflate(R.layout.comment_more_video, parent, false));
            case ItemType.VIDEO_YOUKU:
            case ItemType.VIDEO_1905:
            case ItemType.VIDEO_KEEP:
                return new RecommendYoukuCard(inflater.inflate(R.layout.card_recommended_item, parent, false));
            case ItemType.TEMPLATE_3001:
                return new Template3001ViewHolder(inflater.inflate(R.layout.comment_template_3001, parent, false));
            case ItemType.TEMPLATE_3002:
                return new Template3002ViewHolder(inflater.inflate(R.layout.comment_template_3002, parent, false));
            case ItemType.TEMPLATE_3003:
                return new Template3003ViewHolder(inflater.inflate(R.layout.comment_template_3002, parent, false));
            case ItemType.HOT_TRACKING:
                return new HotTrackingBigPicByContentViewHolder(parent);
            case ItemType.XIMA_EVERYONE_LISTENING:
                return new XiMaFMEveryoneListeningCard(inflater.inflate(R.layout.card_xima_fm_hot_audio_list, parent, false));
            case ItemType.XIMA_RELATED_ALBUM_CARD:
                return new XiMaRelatedAlbumCardViewHolder(inflater.inflate(R.layout.card_xima_fm_album, parent, false));
            case ItemType.JOKE_WITH_PIC:
                JokePictureContentCard pictureJoke = new JokePictureContentCard(inflater.inflate(R.layout.comment_content_joke_pic, parent, false));
                pictureJoke.setContext(mActivity);
                return pictureJoke;
            case ItemType.JOKE_WITH_MULTI_PIC:
                return new JokeMultiPicContentCard(inflater.inflate(R.layout.comment_content_joke_multi_pic, parent, false), mActivity);
            case ItemType.JOKE_WITH_GIF:
                return new GifContentCard(inflater.inflate(R.layout.comment_content_joke_gif, parent, false));
            case ItemType.BEAUTY_PIC:
                return new BeautyContentCard(inflater.inflate(R.layout.comment_content_beauty, parent, false));
            case ItemType.JIKE_WITH_PIC:
                return new JikePicContentCard(inflater.inflate(R.layout.comment_content_jike, parent, false), mActivity);
            case ItemType.AUDIO_ADINFO:
                return new AudioAdInfoCard(inflater.inflate(R.layout.comment_audio_ad_info, parent, false));
            case ItemType.AUDIO_RELATED:
                return new RelatedAudioCard(inflater.inflate(R.layout.comment_related_audio, parent, false));
            case ItemType.AUDIO_MORE_RELATED:
                return new MoreRelatedAudioCard(inflater.inflate(R.layout.comment_more_audio, parent, false));
            case ItemType.AUDIO_RECOMMENDED:
                return new RecommendedAudioCard(inflater.inflate(R.layout.card_recommended_item, parent, false), mSourceType);
            case ItemType.AUDIO_ENTER_FM:
                return new GotoAudioChannelContentCard(inflater.inflate(R.layout.comment_more_audio, parent, false), true);
            default:
                if (viewType > ItemType.CONTENT_AD) {
                    for (ContentAdType adType : ContentAdType.values()) {
                        if (ItemType.CONTENT_AD + adType.template == viewType) {
                            return ContentAdProvider.createViewHolder(inflater, parent, adType);
                        }
                    }
                }
                return new BaseHolder(parent.getContext());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommentViewItem item = mDisplayList.get(position);
        if (holder instanceof VideoContentHeaderCard) {
            ((VideoContentHeaderCard) holder).onBind((VideoLiveCard) item.data);
        } else if (holder instanceof JokeContentCard) {
            ((JokeContentCard) holder).onBind((JokeCard) item.data);
        } else if (holder instanceof VideoContentEmbedHolder) {
            ((VideoContentEmbedHolder) holder).onBind((VideoLiveCard) item.data, mDocId);
        } else if (holder instanceof AudioPlayerContentCard) {
            ((AudioPlayerContentCard) holder).onBind((AudioCard) item.data, mMediaReportElement);
        } else if (holder instanceof VideoCollectionCard) {
            ((VideoCollectionCard) holder).onBind((Card) item.data, mIsFromPush, prefetchHelper);
        } else if (holder instanceof CommentCard) {
            ((CommentCard) holder).onBind((Comment) item.data, currentCard());
        } else if (holder instanceof DividerCommentCard) {
            ((DividerCommentCard) holder).onBind((Divider) item.data);
        } else if (holder instanceof CommentLoadingCard) {
            ((CommentLoadingCard) holder).onBind(mCard, this);
            if (mFetchCommentEnabled && mCommentState == COMMENT_STATE_IDLE && mListView != null) {
                // Not while the list lays out its rows: the fetch changes them.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mFetchCommentEnabled && mCommentState == COMMENT_STATE_IDLE && mAlive) {
                            fetchComments();
                        }
                    }
                });
            }
        } else if (holder instanceof ErrorCommentCard) {
            ErrorCommentCard errorCard = (ErrorCommentCard) holder;
            boolean allowRefresh = item.type == ItemType.LOADING_COMMENT_ERROR;
            errorCard.onBind(this, allowRefresh);
            errorCard.setRefreshBtnVisibility(allowRefresh);
            if (!allowRefresh) {
                errorCard.setErrorMsg(R.string.comment_not_allowed);
            }
        } else if (holder instanceof NextCommentLoadingCard) {
            ((NextCommentLoadingCard) holder).onBind(this, (Integer) item.data);
        } else if (holder instanceof ClickShowMoreCommentCard) {
            ((ClickShowMoreCommentCard) holder).onBind((MoreCommentData) item.data, this, mDocId, mPushId);
        } else if (holder instanceof PullToClosePageTipCard) {
            ((PullToClosePageTipCard) holder).onBind();
        } else if (holder instanceof ContentAdCard) {
            ((ContentAdCard) holder).onBind((AdvertisementCard) item.data, mDocId);
        } else if (holder instanceof RecommendedAudioVideoCard) {
            ((RecommendedAudioVideoCard) holder).onBind(mActivity, item, mDocId);
            updateRelateVideoHolder(holder, position);
        } else if (holder instanceof MoreRecommendVideoCard) {
            ((MoreRecommendVideoCard) holder).onBind(this);
        } else if (holder instanceof RecommendYoukuCard) {
            ((RecommendYoukuCard) holder).onBind((VideoLiveCard) item.data, position);
        } else if (holder instanceof Template3XBaseViewHolder) {
            boolean last = position + 1 >= mDisplayList.size() || mDisplayList.get(position + 1).type != item.type;
            ((Template3XBaseViewHolder) holder).onBind(item, mDocId, mCard != null ? mCard.impId : null, last,
                    item.mPosition, mIsFromPush);
        } else if (holder instanceof HotTrackingBigPicByContentViewHolder) {
            ((HotTrackingBigPicByContentViewHolder) holder).onBindViewHolder(item, (HotTrackingBigPicCard) item.data);
        } else if (holder instanceof XiMaFMEveryoneListeningCard) {
            ((XiMaFMEveryoneListeningCard) holder).onBind((XimaRelatedFakeCard) item.data);
        } else if (holder instanceof XiMaRelatedAlbumCardViewHolder) {
            ((XiMaRelatedAlbumCardViewHolder) holder).onBind(item);
        } else if (holder instanceof JokePictureContentCard) {
            ((JokePictureContentCard) holder).onBind((JokeCard) item.data);
        } else if (holder instanceof JokeMultiPicContentCard) {
            ((JokeMultiPicContentCard) holder).onBind((JokeCard) item.data);
        } else if (holder instanceof GifContentCard) {
            ((GifContentCard) holder).onBind((JokeCard) item.data);
        } else if (holder instanceof BeautyContentCard) {
            ((BeautyContentCard) holder).onBind((PictureCard) item.data);
        } else if (holder instanceof JikePicContentCard) {
            ((JikePicContentCard) holder).onBind((JikeCard) item.data);
        } else if (holder instanceof AudioAdInfoCard) {
            ((AudioAdInfoCard) holder).onBind(this, (AudioCard) item.data, mActivity);
        } else if (holder instanceof RelatedAudioCard) {
            ((RelatedAudioCard) holder).onBind(mActivity, (AudioCard.RelatedAudio) item.data, (AudioCard) mCard,
                    mAudioProvider, item.isBottom, null);
        } else if (holder instanceof MoreRelatedAudioCard) {
            ((MoreRelatedAudioCard) holder).onBind(this);
        } else if (holder instanceof RecommendedAudioCard) {
            ((RecommendedAudioCard) holder).onBind(mActivity, (ContentCard) item.data, mDocId, item.isBottom);
        } else if (holder instanceof GotoAudioChannelContentCard) {
            ((GotoAudioChannelContentCard) holder).onBind(mActivity, mDocId);
        } else if (holder instanceof BaseRelatedNewsCard) {
            // The last related row closes the block with its bottom divider.
            boolean last = position + 1 >= mDisplayList.size() || mDisplayList.get(position + 1).type != item.type;
            ((BaseRelatedNewsCard) holder).onBind(item, mDocId, mCard != null ? mCard.impId : null, last, 0, mIsFromPush);
        }
        if (holder instanceof BackgroundAnimationCard) {
            ((BackgroundAnimationCard) holder).cancelAnimation();
        }
    }

    // ---------------------------------------------------------------- INewsAdapter

    @Override
    public int getNewsCount() {
        return getItemCount();
    }

    @Override
    public Object getNewsItem(int position) {
        return position >= 0 && position < mDisplayList.size() ? mDisplayList.get(position) : null;
    }

    @Override
    public void resetList(List<Card> list, boolean isRefresh) {
        List<CommentViewItem<Card>> related = new ArrayList<>();
        if (list != null) {
            for (Card card : list) {
                related.add(new CommentViewItem<>(ItemType.RELATED_NEWS, card));
            }
        }
        updateRelated(related);
    }

    @Override
    public boolean isEmpty() {
        return mDisplayList.isEmpty();
    }

    @Override
    public void onVisibleToUser() {
    }

    @Override
    public void onInVisibleToUser() {
    }

    @Override
    public void setNewsListView(INewsListV2 iNewsListView) {
        mNewsList = iNewsListView;
    }

    @Override
    public INewsListV2 getNewsList() {
        return mNewsList;
    }

    @Override
    public void removeRow(View view) {
        if (mListView == null || view == null) {
            return;
        }
        int position = mListView.getChildAdapterPosition(view);
        if (position < 0 || position >= mDisplayList.size()) {
            return;
        }
        CommentViewItem item = mDisplayList.get(position);
        mRelatedList.remove(item);
        mAdList.remove(item);
        updateDisplayList();
    }

    // ---------------------------------------------------------------- life cycle and settings

    public void onResume() {
        if (mNeedUpdateInIdle) {
            updateDisplayList();
        }
    }

    public void onDestroy() {
        mAlive = false;
        mCommentsPresenter.onDestroy();
        unbindAudioService();
    }

    /** Lets the audio player service go: the page is closed, or shows another list. */
    private void unbindAudioService() {
        if (mAudioServiceBound) {
            mAudioServiceBound = false;
            mAudioService = null;
            mActivity.unbindService(mAudioConnection);
        }
    }

    public boolean isAlive() {
        return mAlive;
    }

    public void setUseTestData(boolean useTestData) {
        mUseTestData = useTestData;
    }

    public void setSourceType(int sourceType) {
        mSourceType = sourceType;
    }

    public void setPushId(String pushId) {
        mPushId = pushId;
    }

    public void setMediaReportElement(MediaReportElement mediaReportElement) {
        mMediaReportElement = mediaReportElement;
    }

    public void setFetchShareAdListener(NewsActivity.FetchAdListener listener) {
        mFetchShareAdListener = listener;
    }

    public void setFetchVideoImageAdListener(NewsActivity.FetchAdListener listener) {
        mFetchVideoImageAdListener = listener;
    }

    public void setFetchH5BottomAdListener(NewsContentView.FetchH5BottomAdListener listener) {
        mFetchH5BottomAdListener = listener;
    }

    public void setArticleBottomListener(NewsActivity.ArticleBottomListener listener) {
        mArticleBottomListener = listener;
    }

    public void setOnRecommendVideoFetchedListener(OnRecommendVideosFetchedListener listener) {
        mRecommendVideosFetchedListener = listener;
    }

    public void setOnCollectionVideoFetchedListener(OnCollectionVideosFetchedListener listener) {
        mCollectionVideosFetchedListener = listener;
    }

    public void setOnVideoHeadInvisibleListener(OnVideoHeadCoveredListener listener, int playerBottom) {
        mVideoHeadCoveredListener = listener;
        mPlayerBottom = playerBottom;
        if (mHeaderCard != null) {
            mHeaderCard.setOnVideoHeadInvisibleListener(listener, playerBottom);
        }
        if (mEmbedHolder != null) {
            mEmbedHolder.setOnVideoHeadInvisibleListener(listener);
        }
    }
}
