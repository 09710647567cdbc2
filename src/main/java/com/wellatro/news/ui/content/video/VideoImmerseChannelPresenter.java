/*
 * Drives an immersive video list for one channel: it fetches cards through the refresh, load-more
 * and update use cases, rebuilds one mixed list and pushes it to a weakly held view. That list may
 * start with a title string, then the entry card, then fetched cards, and always ends with an
 * Integer end flag. The view reports which rows were seen, and reportRelatedVideos later sends the
 * unreported ones from a logic thread. setChannelAndGroupInfo must run before initialize or
 * loadMore, because their requests read the channel and group fields. create and destroy pair the
 * reference-count use cases, and the push report methods do nothing while mPushMeta is null.
 */
package com.wellatro.news.ui.content.video;

import android.arch.lifecycle.LifecycleOwner;
import android.content.ContentValues;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.cleanmvp.EmptyResponse;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.content.video.domain.VideoImmerseChannelRequest;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.report.Report;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.UpdateRequest;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.presentation.RefreshView;
import com.wellatro.video.model.IVideoData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoImmerseChannelPresenter implements VideoImmerseContract.Presenter {
    /**
     * Held weakly, so every callback to the view is skipped once the view has been collected.
     */
    protected final WeakReference<VideoImmerseContract.View> mVideoView;
    private final RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> mRefreshUseCase;
    private final IncreaseRefCountUseCase mIncreaseRefCountUseCase;
    private final DecreaseRefCountUseCase mDecreaseRefCountUseCase;
    private final LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> mLoadMoreUseCase;
    private final Card mCard;
    private final int fromType;
    /**
     * Filled by setChannelAndGroupInfo and sent with every refresh and load-more request.
     */
    private String mChannelId;
    private String mChannelFromId;
    private String mGroupId;
    private String mGroupFromId;
    /**
     * Stays 3 until setChannelAndGroupInfo or a refresh response carrying channel info replaces
     * it.
     */
    private int mChannelDisableSubscribe = 3;

    protected int playPosition; // 当前播放位置
    private String mTitle;
    /**
     * Number of header rows in front of the cards: 0 before the first rebuild, 1 once a title row
     * has been added.
     */
    private int headCount;
    /**
     * Header-relative indices already sent by reportRelatedVideos; it is kept across calls so each
     * index is reported at most once.
     */
    protected Collection<Integer> mReported;
    /**
     * Header-relative indices of viewed card rows, with no duplicates; it is created lazily by
     * updateRelatedVideoView.
     */
    protected ArrayList<Integer> mAddedRelatedVideoViewed;
    protected int mRelatedVideosViewedCount;
    /**
     * Mixed rows: an optional title String, the entry card, the fetched cards, then a trailing
     * Integer end flag, which getCardAt skips because it is not a Card.
     */
    protected List<Object> mDataList;
    protected ArrayList<Card> allRelativeNews;
    public PushMeta mPushMeta;
    public int mSourceType;
    private final FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository mUpdateUseCase;
    /**
     * Allows the first rebuild that lands on a video at playPosition to auto-play it; initialize
     * sets it back to true.
     */
    private boolean init = true;

    @Inject
    public VideoImmerseChannelPresenter(@NonNull VideoImmerseContract.View view, @NonNull Card card,
                                        int fromTheme,
                                        RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> refreshUseCase,
                                        LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> loadMoreUseCase,
                                        IncreaseRefCountUseCase increaseRefCountUseCase,
                                        DecreaseRefCountUseCase decreaseRefCountUseCase, FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase,
                                        String title) {
        mVideoView = new WeakReference<>(view);
        mDataList = new ArrayList<>();
        this.fromType = fromTheme;
        mRefreshUseCase = refreshUseCase;
        mLoadMoreUseCase = loadMoreUseCase;
        mIncreaseRefCountUseCase = increaseRefCountUseCase;
        mDecreaseRefCountUseCase = decreaseRefCountUseCase;
        mUpdateUseCase = updateUseCase;
        mCard = card;
        // Only a video live card is marked immersive here, and mPushMeta is still null during
        // construction, so its action source can never be "fromPush" at this point.
        if (mCard instanceof VideoLiveCard) {
            mCard.playType = "immersive";
            ((VideoLiveCard) mCard).actionSrc = getActionSrc();
            mCard.newsFeedBackFobidden = true;
        }
        mTitle = title;
        playPosition = 0;
        this.headCount = 0;
    }

    /**
     * Call this before initialize or loadMore; otherwise their requests carry null ids and the
     * default disable-subscribe value.
     */
    public void setChannelAndGroupInfo(String channelId, String channelFromId, int channelDisableSubscribe, String groupFromId) {
        mChannelId = channelId;
        mChannelFromId = channelFromId;
        mGroupFromId = groupFromId;
        mChannelDisableSubscribe = channelDisableSubscribe;
        Group g = GroupDataManager.getInstance().findGroup(groupFromId);
        // Uses the resolved group's id when groupFromId matches a known group, and falls back to
        // groupFromId itself otherwise.
        mGroupId = g == null ? mGroupFromId : g.id;
    }

    @Override
    public List<Object> getDataList() {
        return this.mDataList;
    }

    @Override
    public Card getCardAt(int position) {
        // Returns null for an out-of-range position and for rows that are not cards, such as the
        // title string or the end flag.
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return null;
        }
        if (mDataList.get(position) instanceof Card) {
            return (Card) mDataList.get(position);
        }
        return null;
    }

    @Override
    public void updateRelatedVideoView(int position) {
        // Created on first use, and the viewed count starts again from zero at that moment.
        if (mAddedRelatedVideoViewed == null) {
            mAddedRelatedVideoViewed = new ArrayList<>();
            mRelatedVideosViewedCount = 0;
        }
        // The index is stored relative to the header, so it stays the same whichever title row is
        // in front; for example, position 3 with headCount 1 is stored as 2.
        int index = position - headCount;
        // position has to be a valid index into mDataList, because get is called on it directly;
        // each card row is counted once.
        if (mDataList.get(position) instanceof Card &&
                mAddedRelatedVideoViewed != null && !mAddedRelatedVideoViewed.contains(index)) {
            mRelatedVideosViewedCount++;
            mAddedRelatedVideoViewed.add(index);
        }
    }

    @Override
    public void reportRelatedVideos() {
        // The list and the viewed indices are copied on the calling thread, so the background task
        // works on a fixed snapshot.
        final List<Object> dataList = mDataList == null ? null : new ArrayList<>(mDataList);
        final List<Integer> viewed = mAddedRelatedVideoViewed == null ? null : new ArrayList<>(mAddedRelatedVideoViewed);
        // The playing card is resolved now, before the task is posted, so the report names the
        // card that was playing when the call was made.
        final Card playCard = getCardAt(playPosition);
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dataList == null) {
                        return;
                    }
                    String impId = null;
                    JSONArray reportRelativeVideos = new JSONArray();
                    // Created inside the task the first time and then reused, so repeated calls
                    // send only indices that are new.
                    if (mReported == null) {
                        mReported = new HashSet<>();
                    }
                    int reportLength = 0;
                    if (viewed == null) {
                        return;
                    }
                    for (int i = 0; i < viewed.size(); i++) {
                        int index = viewed.get(i);
                        // Any index outside the snapshot ends the whole task, so nothing from this
                        // call is sent, including entries gathered before it.
                        if (index < 0 || index + headCount >= dataList.size()) {
                            return;
                        }
                        if (dataList.get(index + headCount) instanceof Card
                                && !mReported.contains(index)) {
                            Card card = (Card) dataList.get(index + headCount);
                            // The impression id is taken from the first unreported card row, even
                            // when that row is not a video card.
                            if (TextUtils.isEmpty(impId)) {
                                impId = card.impId;
                            }
                            // Only video live cards go into the payload and get marked as
                            // reported; other card rows can be looked at again on a later call.
                            if (card instanceof VideoLiveCard) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("docid", card.id);
                                jsonObject.put("pos", String.valueOf(index));
                                jsonObject.put("factor", card.factor);
                                jsonObject.put("trans_info", JsonUtil.toJson(card.transInfo));
                                reportRelativeVideos.put(jsonObject);
                                reportLength++;
                                mReported.add(index);
                            }
                        }

                    }

                    if (reportLength <= 0) { // 如果列表没有需要上报的，不上报
                        return;
                    }

                    ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                    String actionSrc = getActionSrc();

                    readDocReportApi.reportRelativeNewsView(playCard,
                            TimeUtil.getCurrentTimeForLog(), impId, reportRelativeVideos, "video_live", actionSrc, "video-immersive");
                    readDocReportApi.dispatch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void reportVideoPlay(String id, int reportType) {

    }

    @Override
    public void preCache(Card card) {
        // 提前缓存后面最多2个连续的视频
        int nextPosition = mDataList.indexOf(card) + 1;
        // Caches at most the next two rows, stopping at the list end or at the first row that is
        // not a video card; with the card at row 2, rows 3 and 4 are checked.
        for (int i = nextPosition, max = nextPosition + 2;
                i < mDataList.size() && i < max && mDataList.get(i) instanceof VideoLiveCard; i++) {
            VideoUtil.cacheNormalVideos((Card) mDataList.get(i));
        }
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public int fromType() {
        return fromType;
    }

    @Override
    public Channel getChannel() {
        // Looks up the user's channel by its from-id; when none is found, it builds a bare Channel
        // from the stored ids.
        Channel channel = GroupDataManager.getInstance().getUserChannel(mChannelFromId);
        if (channel == null) {
            channel = new Channel();
            channel.id = mChannelId;
            channel.fromId = mChannelFromId;
        }
        // These fields are set on whichever channel object was returned, including one obtained
        // from GroupDataManager.
        channel.disableSubscribe = mChannelDisableSubscribe;
        channel.type = "theme";
        return channel;
    }

    @Override
    public String getGroupId() {
        return mGroupId;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void initialize() {
        init = true;
        // Sets init first, so the rebuild from this refresh may auto-play the row at playPosition.
        mRefreshUseCase.execute(new VideoImmerseChannelRequest(mChannelId,
                mChannelFromId, mGroupId, mGroupFromId), new DefaultDisposableObserver<ChannelResponse>() {
            @Override
            public void onNext(@NonNull ChannelResponse channelResponse) {
                List<Card> data = channelResponse.itemList;
                // The end flag is 2 when the response has more items and 1 when it does not; the
                // error path passes 0.
                updateList(data, channelResponse.hasMore ? 2 : 1);
                if (channelResponse.channelInfo != null && channelResponse.channelInfo.getChannel() != null) {
                    Channel channel = channelResponse.channelInfo.getChannel();
                    // These fields change only after updateList has rebuilt the list, so the title
                    // row added by this rebuild still holds the previous title.
                    mChannelDisableSubscribe = channel.disableSubscribe;
                    mTitle = channel.name;
                    updateChannelInfo(channelResponse.channelInfo);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure passes null cards with flag 0, which updateList treats as a request to
                // mark only the end of the list.
                updateList(null, 0);
            }
        });
    }

    private void updateChannelInfo(@NonNull FetchNewsListResponse.ChannelInfo channelInfo) {
        VideoImmerseContract.View view = mVideoView.get();
        if (view != null) {
            view.updateChannelInfo(channelInfo);
        }
    }

    private void updateList(List<Card> newCards, int endFlag) {
        // On an error, when the list has more than just a flag, the current rows are kept and only
        // the trailing flag is replaced with 0; with at most one row, the code falls through to a
        // full rebuild holding flag 0.
        if (newCards == null && endFlag == 0 && mDataList.size() > 1) {
            mDataList.remove(mDataList.size() - 1);
            mDataList.add(0);
            VideoImmerseContract.View view = mVideoView.get();
            if (view != null) {
                view.updateData(mDataList);
            }
            return;
        }
        // Every other case rebuilds the list from scratch, so load-more and update results replace
        // the rows rather than being appended to them.
        mDataList.clear();
        if (!TextUtils.isEmpty(getTitle()) || fromType() == 1
                || fromType() == 2) {
            mDataList.add(getTitle()); // 添加标题
            // This shifts playPosition past the new title row only once: from playPosition 0 and
            // headCount 0 it becomes 1 and 1, and later rebuilds add 0.
            playPosition += 1 - headCount;
            headCount = 1;
        }
        if (mCard instanceof VideoLiveCard) {
            mDataList.add(mCard);
        }
        if (newCards != null) {
            for (Card c: newCards) {
                // Null cards and any card with the entry card's id are skipped; when mCard is
                // null, no fetched card is added at all.
                if (mCard != null && c != null && !TextUtils.equals(mCard.id, c.id)) {
                    mDataList.add(c);
                    c.playType = "immersive";
                    c.newsFeedBackFobidden = true;
                    if (c instanceof VideoLiveCard) {
                        ((VideoLiveCard) c).actionSrc = getActionSrc();
                    }
                }
            }
        }
        // The end flag is always the last row, whichever path was taken above.
        mDataList.add(endFlag);
        VideoImmerseContract.View view = mVideoView.get();
        if (view != null) {
            view.updateData(mDataList);
            // Auto-play happens at most once per initialize, and only when the view is alive and
            // playPosition holds a video live card.
            if (init && playPosition < mDataList.size() && mDataList.get(playPosition) instanceof VideoLiveCard) {
                init = false;
                view.playVideo(playPosition, (VideoLiveCard) mDataList.get(playPosition));
            }
        }
    }

    private String getActionSrc() {
        String actionSrc = "";
        // getType returns 2, so the base value here is "themeTopic".
        switch (getType()) {
            case 0:
                actionSrc = "immersiveVideo";
                break;
            case 1:
            case 2:
                actionSrc = "themeTopic";
                break;
            default:
                break;
        }
        // Later checks override earlier ones: a push meta wins over fromType 1, which wins over
        // the type-based value.
        if ( 1 == fromType() ) {
            actionSrc = "fromDiscover";
        }
        if ( mPushMeta != null){
            actionSrc =  "fromPush";
        }
        return actionSrc;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> refreshView) {

    }

    @Override
    public void updateData() {
        // Every update result is shown with end flag 2, and errors fall to the observer's default
        // handling.
        mUpdateUseCase.execute(new UpdateRequest(), new DefaultDisposableObserver<UpdateResponse<Card>>() {
            @Override
            public void onNext(UpdateResponse<Card> cardUpdateResponse) {
                updateList(cardUpdateResponse.itemList, 2);
            }
        });
    }

    @Override
    public void create() {
        // Must be balanced by destroy, which runs the matching decrease.
        mIncreaseRefCountUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver<EmptyResponse>() {});
    }

    @Override
    public void destroy() {
        // Also disposes the update use case, so an update still in flight no longer reaches
        // updateList.
        mDecreaseRefCountUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver<EmptyResponse>() {});
        mUpdateUseCase.dispose();
    }

    @Override
    public void clickRefresh() {

    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void loadMore() {
        // Sends the same request as initialize; the result rebuilds the whole list through
        // updateList and leaves the channel fields as they are.
        mLoadMoreUseCase.execute(new VideoImmerseChannelRequest(mChannelId,
                mChannelFromId, mGroupId, mGroupFromId), new DefaultDisposableObserver<ChannelResponse>() {
            @Override
            public void onNext(@NonNull ChannelResponse channelResponse) {
                List<Card> data = channelResponse.itemList;
                updateList(data, channelResponse.hasMore ? 2 : 1);
            }

            @Override
            public void onError(Throwable e) {
                updateList(null, 0);
            }
        });
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Only an activity-backed view is returned as the lifecycle owner; any other view gives
        // null.
        if (mVideoView.get() instanceof AppCompatActivity) {
            return (LifecycleOwner) mVideoView.get();
        }
        return null;
    }

    @Override
    public void reportReadPushDoc(IVideoData data, int page) {
        // Needs a push meta and a card behind the video data; otherwise nothing is reported.
        if (data == null || data.getCard() == null || mPushMeta == null) {
            return;
        }
        Card card = data.getCard();
        Report.Builder builder = new Report.Builder(3092).page(page);
        builder.docId(card.id);
        if (YdPushUtil.isThemePush(mPushMeta)) {
            // The push rid is added as the channel from-id only for theme pushes.
            builder.channelFromId(mPushMeta.rid);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("PT", mPushMeta.PT);
        contentValues.put("PID", mPushMeta.pid);
        contentValues.put("log", mPushMeta.log_meta);
        contentValues.put("rstype", mPushMeta.rstype);
        contentValues.put("rtype", mPushMeta.rtype);
        contentValues.put("rid", mPushMeta.rid);
        contentValues.put("actionSrc", "push");
        builder.extraParams(contentValues);
        builder.submit();

        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        // This second report uses the entry card's id, not the id of the card passed in.
        readDocReportApi.reportReadPushDoc(mCard.id, mPushMeta, "clickPushTopicSubDoc", null, null);
        readDocReportApi.dispatch();
    }

    @Override
    public void reportClickPushNotification(int page) {
        if (mPushMeta == null) {
            return;
        }
        // The push rid is used as the document id here, because no card is involved.
        Report.Builder builder = new Report.Builder(3093).page(page);
        builder.docId(mPushMeta.rid);
        if (YdPushUtil.isThemePush(mPushMeta)) {
            builder.channelFromId(mPushMeta.rid);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("PT", mPushMeta.PT);
        contentValues.put("PID", mPushMeta.pid);
        contentValues.put("log", mPushMeta.log_meta);
        contentValues.put("rstype", mPushMeta.rstype);
        contentValues.put("rtype", mPushMeta.rtype);
        contentValues.put("rid", mPushMeta.rid);
        contentValues.put("actionSrc", "push");
        builder.extraParams(contentValues);
        builder.submit();

        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        // Same dispatch pattern as reportReadPushDoc, keyed by the entry card's id.
        readDocReportApi.reportClickPushNotification(mCard.id, mPushMeta, "clickPushTopicSubDoc", null);
        readDocReportApi.dispatch();
    }
}
