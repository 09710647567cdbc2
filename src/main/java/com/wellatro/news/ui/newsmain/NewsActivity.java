package com.wellatro.news.ui.newsmain;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.R;
import com.wellatro.news.api.NewsSourceConstants;
import com.wellatro.news.api.doc.GetNewsContentApi;
import com.wellatro.news.api.doc.LikeDocApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.protoc.Page;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.content.ContentContainer;
import com.wellatro.news.ui.content.SwipableViewSwitcher;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.content.video.NewsVideoPresenter;
import com.wellatro.news.ui.content.video.VideoNewsFragment;
import com.wellatro.news.ui.content.web.WebPageProfiler;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaAudioCard;
import com.wellatro.news.ui.newslist.newstructure.xima.helpers.XimaPlayerHelper;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedModule;
import com.wellatro.news.util.Log;
import com.wellatro.video.view.FloatView;

import java.util.List;

import javax.inject.Inject;

/**
 * The article screen. It reads the document from its launch extras (a whole card under "newsData",
 * or only "docid" with "impid" and "logmeta"), shows it in the ContentContainer with the related
 * list of the injected presenter, and hosts a VideoNewsFragment above it for video cards. An
 * album's track ("xima_album_id", "xima_track_id", "xima_track_order") plays on opening, its
 * player card on top of the list.
 */
@Route(path = "/m/article")
public class NewsActivity extends HipuBasedCommentActivity {

    /**
     * Handed to the content views, which pass it on to their comment list.
     */
    public interface ArticleBottomListener {
    }

    /**
     * Receives an ad fetched for the page; a null ad means none was found.
     */
    public interface FetchAdListener {
        void onAdFetched(AdvertisementCard ad);
    }

    @Inject
    public NewsRelatedContract.Presenter mRelatedPresenter;

    public ContentContainer mContentView;
    public SwipableViewSwitcher mSwitcher;
    public String mChannelId;
    public String mKeyword;
    public boolean mIsPushVideo;
    public boolean isVideoTitleVisible = true;

    private Card.PageType mPageType = Card.PageType.News;
    private String mActionSrc;
    private PushMeta mPushMeta;
    private MediaReportElement mMediaReportElement;
    private int mTitleSn;
    private boolean mScrollToComment;
    private final WebPageProfiler mWebProfiler = new WebPageProfiler();
    private ContentViewToolBarPresenter mToolBarPresenter;
    private VideoNewsFragment mVideoFragment;

    /**
     * The size chosen in the more menu (ShareFragment) or the font dialog goes to the open article.
     */
    private final BroadcastReceiver mFontSizeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mContentView.updateFontSize();
        }
    };

    /**
     * The share ad is kept for ShareFragment, which reads it from mShardAd.
     */
    public final FetchAdListener fetchShareAdListener = new FetchAdListener() {
        @Override
        public void onAdFetched(AdvertisementCard ad) {
            mShardAd = ad;
        }
    };

    /**
     * The video image ad goes to the video fragment, which does nothing without a video card.
     */
    public final FetchAdListener fetchVideoImageAdListener = new FetchAdListener() {
        @Override
        public void onAdFetched(AdvertisementCard ad) {
            if (mVideoFragment != null) {
                mVideoFragment.setVideoImageAd(ad);
            }
        }
    };

    public static void launchActivity(Activity activity, Card card, int index, int sourceType, String channelId,
                                      String keywords, String wordId, Card.PageType pageType, int displayType,
                                      Bundle extraInfo, String actionSrc) {
        if (activity == null || card == null) {
            return;
        }
        Intent intent = buildIntent(activity, card.id, index, sourceType, channelId, keywords, wordId,
                card.log_meta, card.impId, pageType, displayType, actionSrc);
        intent.putExtra("newsData", card);
        if (extraInfo != null) {
            intent.putExtra("extra_info", extraInfo);
        }
        activity.startActivity(intent);
    }

    public static void launchActivity(Activity activity, String docId, Card.PageType pageType, int displayType,
                                      String impId, String actionSrc) {
        launchActivity(activity, docId, 0, 0, null, null, null, null, impId, pageType, displayType, 0, actionSrc);
    }

    public static void launchActivity(Activity activity, String docId, int index, int sourceType, String channelId,
                                      String keywords, String wordId, String logMeta, String impId,
                                      Card.PageType pageType, int displayType, int titleSn, String actionSrc) {
        if (activity == null || TextUtils.isEmpty(docId)) {
            return;
        }
        Intent intent = buildIntent(activity, docId, index, sourceType, channelId, keywords, wordId, logMeta,
                impId, pageType, displayType, actionSrc);
        intent.putExtra("title_sn", titleSn);
        activity.startActivity(intent);
    }

    private static Intent buildIntent(Context context, String docId, int index, int sourceType, String channelId,
                                      String keywords, String wordId, String logMeta, String impId,
                                      Card.PageType pageType, int displayType, String actionSrc) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("docid", docId);
        intent.putExtra("index", index);
        intent.putExtra("source_type", sourceType);
        intent.putExtra("channelid", channelId);
        intent.putExtra("keywords", keywords);
        intent.putExtra("wordId", wordId);
        intent.putExtra("logmeta", logMeta);
        intent.putExtra("impid", impId);
        intent.putExtra("pageType", pageType == null ? Card.PageType.News : pageType);
        intent.putExtra("displayType", displayType);
        intent.putExtra("actionSrc", actionSrc);
        return intent;
    }

    /**
     * Opens a document from outside a screen (lock screen, notification view), in a new task.
     */
    public static void outSideLaunchActivity(Context context, String docId) {
        outSideLaunchActivity(context, docId, NewsSourceConstants.NEWS_SOURCE_NOTIFICATION);
    }

    public static void outSideLaunchActivity(Context context, String docId, int sourceType) {
        if (context == null || TextUtils.isEmpty(docId)) {
            return;
        }
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("docid", docId);
        intent.putExtra("source_type", sourceType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens a paid album's programme; without a doc id the album id stands for the document.
     */
    public static void launchActivityForPaidFM(Activity activity, String docId, String cpNumber, String albumId,
                                               int position) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra("docid", TextUtils.isEmpty(docId) ? albumId : docId);
        intent.putExtra("cp_number", cpNumber);
        intent.putExtra("xima_album_id", albumId);
        intent.putExtra("index", position);
        intent.putExtra("source_type", NewsSourceConstants.NEWS_SOURCE_AUDIO);
        activity.startActivity(intent);
    }

    /**
     * The caller adds "push_meta" and the task flags.
     */
    public static Intent generateLaunchIntentForPushNews(Context context, String docId, String desc, String fromId,
                                                         int titleSn, String contentPosition) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("docid", docId);
        intent.putExtra("source_type", NewsSourceConstants.NEWS_SOURCE_PUSH);
        intent.putExtra("channelid", fromId);
        intent.putExtra("title_sn", titleSn);
        intent.putExtra("scroll_to_comment", "comment".equals(contentPosition));
        return intent;
    }

    /**
     * Logs how long after the page started the named step ran.
     */
    public static void logStartTime(Activity activity, String step) {
        if (activity instanceof HipuBaseAppCompatActivity) {
            long cost = System.currentTimeMillis() - ((HipuBaseAppCompatActivity) activity).pageStartTime;
            Log.d("NewsActivity", step + " shown after " + cost + "ms");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntent(getIntent());
        setContentView(R.layout.news_activity_layout);
        mSwitcher = (SwipableViewSwitcher) findViewById(R.id.news_switcher);
        mContentView = (ContentContainer) findViewById(R.id.content_container);
        mContentView.setActivity(this);
        mContentView.setProgressBar((ProgressBar) findViewById(R.id.progressbar));
        mContentView.setShouldScrollToComment(mScrollToComment);
        // A comment written here goes on top of the article's comment list.
        setCommentListView(mContentView);
        // The content toolbar chosen for the document puts its own bar, with its back, in
        // addressBar_container (and may take it out); the default bar's arrow follows it
        ((ViewGroup) findViewById(R.id.addressBar_container)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        showDefaultBackWithoutOwn();
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                        showDefaultBackWithoutOwn();
                    }
                });

        String pushDocType = mPushMeta == null ? null : mPushMeta.getPushDocType();
        RefreshComponentManager.getInstance()
                .plusNewsRelatedComponent(new NewsRelatedModule(mContentView, mCard,
                        mActionSrc == null ? "" : mActionSrc, pushDocType, presetId, 0))
                .inject(this);
        mContentView.setPresenter(mRelatedPresenter);
        mRelatedPresenter.setChannelId(mChannelId);

        mToolBarPresenter = new ContentViewToolBarPresenter(this);
        mToolBarPresenter.onCreate();
        mContentView.setTopBar(mToolBarPresenter, false);

        showCard();
        fetchDocContent();
        LocalBroadcastManager.getInstance(this).registerReceiver(mFontSizeReceiver,
                new IntentFilter("com.hipu.wellatro.news_activity.font_size_changed"));
        if (mCard instanceof XimaAudioCard) {
            XimaAudioCard track = (XimaAudioCard) mCard;
            XimaPlayerHelper.getInstance().click_Nth_Track_In_Album(null, false, track.mAlbumId, track.mAlbumIsPaid,
                    track.mTrackId, track.mTrackOrder, mSourceType, mDocId, track.cType, mPushMeta, mMediaReportElement);
        }
    }

    private void readIntent(Intent intent) {
        mSourceType = intent.getIntExtra("source_type", 0);
        mCard = (Card) intent.getSerializableExtra("newsData");
        mDocId = intent.getStringExtra("docid");
        if (mCard == null && intent.hasExtra("xima_track_id")) {
            // A track of an album (XimaPlayerHelper's launch): the page plays it in its audio player card
            XimaAudioCard track = new XimaAudioCard(intent.getLongExtra("xima_album_id", 0),
                    intent.getLongExtra("xima_track_id", 0), intent.getBooleanExtra("xima_album_ispaid", false),
                    mDocId, false, null, null);
            track.mTrackOrder = intent.getIntExtra("xima_track_order", 0);
            track.cType = intent.getStringExtra("ctype");
            mCard = track;
        }
        mMediaReportElement = (MediaReportElement) intent.getSerializableExtra("media_report_element");
        if (mMediaReportElement == null) {
            mMediaReportElement = MediaReportElement.newInstance();
        }
        if (mCard == null) {
            mCard = new Card();
            mCard.id = mDocId;
            mCard.impId = intent.getStringExtra("impid");
            mCard.log_meta = intent.getStringExtra("logmeta");
        } else if (TextUtils.isEmpty(mDocId)) {
            mDocId = mCard.id;
        }
        Card.PageType pageType = (Card.PageType) intent.getSerializableExtra("pageType");
        if (pageType != null) {
            mPageType = pageType;
        }
        mChannelId = intent.getStringExtra("channelid");
        mKeyword = intent.getStringExtra("keywords");
        mActionSrc = intent.getStringExtra("actionSrc");
        Bundle extra = intent.getBundleExtra("extra_info");
        if (mActionSrc == null && extra != null) {
            mActionSrc = extra.getString("actionSrc");
        }
        mPushMeta = (PushMeta) intent.getSerializableExtra("push_meta");
        presetId = intent.getStringExtra("deeplink_preset_id");
        mTitleSn = intent.getIntExtra("title_sn", 0);
        mScrollToComment = intent.getBooleanExtra("scroll_to_comment", false);
        mIsPushVideo = mPushMeta != null && mCard instanceof VideoLiveCard;
    }

    /**
     * Lays the content out for the current card, and puts the video above it for video cards.
     */
    private void showCard() {
        mContentView.adjustContentLayout(mCard);
        findViewById(R.id.btnLike).setSelected(mCard.isLike);
        mContentView.setNewsData(mCard, mChannelId, this, mSourceType, null, false, presetId, mPushMeta, null,
                mMediaReportElement);
        if (mCard instanceof VideoLiveCard && mVideoFragment == null) {
            // The video plays in the page's float view, over the fragment's picture, with its back and more buttons
            FloatView videoView = (FloatView) findViewById(R.id.float_video_view);
            ImageView backButton = (ImageView) findViewById(R.id.video_back);
            View moreButton = findViewById(R.id.video_more);
            mVideoFragment = VideoNewsFragment.newInstance(mSourceType, mCard);
            mVideoFragment.setNewsVideoPresenter(new NewsVideoPresenter.Builder().setActivity(this).setCard(mCard)
                    .setVideoView(videoView).setBackButton(backButton).setMoreButton(moreButton).build());
            mVideoFragment.getNewsVideoPresenter().initVideoPresenter();
            mVideoFragment.getNewsVideoPresenter().initVideoView();
            mVideoFragment.setVideoView(videoView);
            mVideoFragment.setVideoBackBtn(backButton);
            mVideoFragment.setVideoMoreBtn(moreButton);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.video_fragment_container, mVideoFragment).commitAllowingStateLoss();
        }
        // The related articles (videos) go into the list setNewsData made
        mRelatedPresenter.initialize();
        showDefaultBackWithoutOwn();
    }

    /**
     * The default bar's arrow shows only where the page has no back of its own: no bar of its own
     * (with btnBack) in addressBar_container, and no video (with video_back).
     */
    private void showDefaultBackWithoutOwn() {
        boolean ownBack = ((ViewGroup) findViewById(R.id.addressBar_container)).getChildCount() > 0
                || mCard instanceof VideoLiveCard;
        getToolbar().setVisibility(ownBack ? View.GONE : View.VISIBLE);
    }

    /**
     * Fetches the document by its id and shows the fetched card in place of the one it started with.
     */
    public void fetchDocContent() {
        if (TextUtils.isEmpty(mDocId)) {
            return;
        }
        mWebProfiler.startFetchContent();
        GetNewsContentApi api = new GetNewsContentApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                mWebProfiler.fetchContentCompleted();
                GetNewsContentApi result = (GetNewsContentApi) task;
                if (isFinishing() || !result.getResult().isSuccessful() || !result.getAPIResult().isSuccessful()) {
                    return;
                }
                List<Card> cards = result.getResultList();
                if (cards == null || cards.isEmpty() || !mDocId.equalsIgnoreCase(cards.get(0).id)) {
                    return;
                }
                Card card = cards.get(0);
                card.impId = TextUtils.isEmpty(card.impId) ? mCard.impId : card.impId;
                card.log_meta = TextUtils.isEmpty(card.log_meta) ? mCard.log_meta : card.log_meta;
                // A like made while the content was on its way stays (the content may predate it)
                card.isLike = card.isLike || mCard.isLike;
                mCard = card;
                mIsPushVideo = mPushMeta != null && mCard instanceof VideoLiveCard;
                // The article read goes into the reading history the profile tab's history shows.
                HipuDBUtil.saveReadingHistoryDoc(card);
                mRelatedPresenter.setCard(card);
                showCard();
            }

            @Override
            public void onCancel() {
            }
        });
        api.docId(mDocId).fromId(mChannelId);
        api.dispatch();
    }

    /**
     * Switches the page in place to another video, keeping the related list.
     */
    public void loadRecommendedVideo(ContentCard card, String actionSrc, String switchType) {
        if (card == null) {
            return;
        }
        Log.d(TAG, "switch video " + card.id + " by " + switchType);
        VideoNewsFragment.reportReadVideoEvent(this, mCard, card);
        mCard = card;
        mDocId = card.id;
        if (actionSrc != null) {
            mActionSrc = actionSrc;
        }
        mIsPushVideo = false;
        mRelatedPresenter.setCard(card);
        if (mVideoFragment != null) {
            mVideoFragment.setCard(card);
        }
        showCard();
    }

    public void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * The default bar's arrow leaves the article as the page's own back does.
     */
    @Override
    protected void onBack(View view) {
        onBackClicked(view);
    }

    /**
     * Shows the comments of the document.
     */
    public void onCommentClicked(View view) {
        mContentView.switchContent(true);
    }

    /**
     * The page's favourite button: likes (keeps) the document once; a document already liked
     * stays as it is.
     */
    public void onLikeClicked(View view) {
        final Card card = mCard;
        if (card == null || card.isLike || TextUtils.isEmpty(card.id)) {
            return;
        }
        LikeDocApi api = new LikeDocApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                LikeDocApi result = (LikeDocApi) task;
                if (result.getResult().isSuccessful() && result.getAPIResult().isSuccessful()) {
                    card.isLike = true;
                    card.likeCount = result.getLikeCount();
                    card.favoriteId = result.getFavoriteId();
                    Card current = mCard;
                    if (current != null && current != card && TextUtils.equals(current.id, card.id)) {
                        current.isLike = true;
                        current.likeCount = card.likeCount;
                        current.favoriteId = card.favoriteId;
                    }
                    findViewById(R.id.btnLike).setSelected(true);
                }
            }

            @Override
            public void onCancel() {
            }
        });
        api.setParams(card, mChannelId, mSourceType, true, null, mTitleSn);
        api.dispatch();
    }

    public void updateCommentIconStatus(boolean showCommentIcon) {
        View comment = findViewById(R.id.btnComment);
        if (comment != null) {
            comment.setSelected(!showCommentIcon);
        }
    }

    public void rightBottomShareBtnShowAnimation() {
        View share = findViewById(R.id.btnShare);
        if (share != null && share.getVisibility() != View.VISIBLE) {
            share.setAlpha(0f);
            share.setVisibility(View.VISIBLE);
            share.animate().alpha(1f).setDuration(300).start();
        }
    }

    public void showFloatBottomForBuy(boolean show) {
        View buy = findViewById(R.id.float_bottom_buy);
        if (buy != null) {
            buy.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setSwipeBackGestureEnable(boolean enable) {
        setSwipeBackEnable(enable);
    }

    public void setSlideLeftGestureEnable(boolean enable) {
        if (mSwitcher != null) {
            mSwitcher.setSwipeEnabled(enable);
        }
    }

    public void enableSwipe(boolean enable) {
        setSwipeBackGestureEnable(enable);
        setSlideLeftGestureEnable(enable);
    }

    public WebPageProfiler getWebProfiler() {
        return mWebProfiler;
    }

    public PushMeta getPushMeta() {
        return mPushMeta;
    }

    public boolean isFromPush() {
        return mPushMeta != null;
    }

    public String getDocId() {
        return mDocId;
    }

    public int getSourceType() {
        return mSourceType;
    }

    public Card.PageType getPageType() {
        return mPageType;
    }

    @Override
    public String getActionSrc() {
        return mActionSrc;
    }

    @Override
    public int getPageEnumId() {
        return Page.PageNewsActivity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mContentView.onResume();
    }

    @Override
    protected void onPause() {
        mContentView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mFontSizeReceiver);
        mToolBarPresenter.onDestroy();
        mContentView.onDestroy();
        super.onDestroy();
    }
}
