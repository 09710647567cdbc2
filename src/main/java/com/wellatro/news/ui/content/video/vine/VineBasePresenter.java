/*
 * Holds the card list for an immersive full-screen video page and drives its view, which it keeps
 * only through a weak reference. Subclasses load cards and pass them to updateList. updateList
 * replaces the list, tags each card for playback and reporting, and appends an integer status
 * marker. On the first load after start or refresh, it also picks the starting position from
 * mPlayId and seeds mCard. Viewed-video reporting has two steps under this presenter's monitor:
 * updateVideoViewed queues cards with their positions, and reportVideoViewed sends the unsent ones
 * on the logic thread. The other methods send push and reading reports built from refreshData and
 * mCard, and pair the reference-count use cases across onAttach and onDetach.
 */
package com.wellatro.news.ui.content.video.vine;

import android.content.ContentValues;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.cleanmvp.EmptyResponse;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.report.Report;
import com.wellatro.thor.domain.bean.UpdateRequest;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.video.model.IVideoData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class VineBasePresenter implements VineContract.Presenter {

    /**
     * Written into each card's videoType and playType by updateList, and onto mCard before the
     * viewed-video report.
     */
    public static final String VINE_TYPE = "micro";
    public static final String VINE_PLAY_TYPE = "full_screen_immersive";
    private static final String TAG = VineBasePresenter.class.getSimpleName();
    public static final String VINE_LOOP = "loop_video_count";
    private final IncreaseRefCountUseCase increaseRefCountUseCase;
    private final DecreaseRefCountUseCase decreaseRefCountUseCase;
    private final FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase;
    /**
     * Weak so the presenter does not keep the view reachable; get() can return null once the view
     * is gone, which start and updateList check for.
     */
    protected WeakReference<VineContract.View> mView;
    /**
     * True until the first list update after start or refresh; updateList uses it to run the
     * first-play setup once.
     */
    protected boolean init = true;
    /**
     * Mixed list: Card objects followed by at most one Integer status marker from VineConsts, or
     * only that marker when no cards arrived.
     */
    protected List<Object> mDataList;
    /**
     * Id or docid of the card to open on; empty means start at position 0.
     */
    protected String mPlayId = "";
    /**
     * Card used by the push and viewed-video reports; updateList sets it on first load only if it
     * is still null and the starting item is a VideoLiveCard.
     */
    protected Card mCard;
    protected RefreshData refreshData;
    // whether report push
    private boolean reportPush = true;
    // where the vine page was opened from
    private final int fromSource;
    /**
     * Cards already sent by reportVideoViewed; each card is reported at most once.
     */
    protected Set<VideoLiveCard> mVideoViewed = new HashSet<>();
    /**
     * Cards queued by updateVideoViewed, mapped to their list position, waiting for the next
     * reportVideoViewed.
     */
    protected Map<VideoLiveCard, Integer> mVideoPrepareReport = new HashMap<>();

    /**
     * Package-private, so only presenters in this package extend it; any of the three use cases
     * may be null, since the lifecycle methods check before use.
     */
    VineBasePresenter(int fromSource, IncreaseRefCountUseCase increaseRefCountUseCase,
                      DecreaseRefCountUseCase decreaseRefCountUseCase,
                      FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
        this.increaseRefCountUseCase = increaseRefCountUseCase;
        this.decreaseRefCountUseCase = decreaseRefCountUseCase;
        this.updateUseCase = updateUseCase;
        this.fromSource = fromSource;
    }

    @Override
    public void start() {
        // Re-arms first-play setup so the next updateList picks the starting position again.
        init = true;

        VineContract.View view = mView != null ? mView.get() : null;
        // Loading shows only while there is nothing to display, so returning with data keeps the
        // current content.
        if (view != null && (mDataList == null || mDataList.isEmpty())) {
            view.showLoading();
        }
    }

    /**
     * 记录已阅读的小视频, 等待汇报
     *
     * @param position position
     */
    @Override
    public void updateVideoViewed(int position) {
        // Out-of-range positions and non-video items, such as ads or the status marker, are
        // ignored.
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return;
        }
        if (!(mDataList.get(position) instanceof VideoLiveCard)) {
            return;
        }
        VideoLiveCard card = (VideoLiveCard) mDataList.get(position);
        // Same monitor as reportVideoViewed, so queueing cannot overlap the copy of the queue;
        // queueing one card twice keeps a single entry with the latest position.
        synchronized (this) {
            if (mVideoViewed != null && !mVideoViewed.contains(card)) {
                mVideoPrepareReport.put(card, position);
            }
        }
    }

    /**
     * 汇报
     */
    @Override
    public void reportVideoViewed() {
        // Runs on the logic thread rather than the caller's; JSON and request errors are caught
        // and logged instead of propagating.
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mCard == null) {
                        return;
                    }
                    // Nothing is sent unless mCard is a VideoLiveCard, because it is the card the
                    // report call is made for.
                    if (mCard instanceof VideoLiveCard) {
                        VideoLiveCard videoCard = (VideoLiveCard) mCard;
                        String impId = null;
                        int reportLength = 0;
                        JSONArray reportRelativeVideos = new JSONArray();
                        synchronized (VineBasePresenter.this) {
                            // Iterates a copy of the queue and marks each unsent card as viewed
                            // before building its entry. With queue {A→3, B→5} and A already sent,
                            // only B is added, giving one entry with pos "5".
                            HashMap<VideoLiveCard, Integer> tempMap = new HashMap<>(mVideoPrepareReport);
                            for (VideoLiveCard card : tempMap.keySet()) {
                                if (!mVideoViewed.contains(card)) {
                                    mVideoViewed.add(card);
                                    int position = tempMap.get(card);
                                    // impId comes from the first card, in the map's unspecified
                                    // iteration order, whose impId is non-empty.
                                    if (TextUtils.isEmpty(impId)) {
                                        impId = card.impId;
                                    }
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("docid", card.id);
                                    jsonObject.put("pos", String.valueOf(position));
                                    jsonObject.put("factor", card.factor);
                                    jsonObject.put("trans_info", JsonUtil.toJson(card.transInfo));
                                    reportRelativeVideos.put(jsonObject);
                                    reportLength++;
                                }
                            }
                        }
                        // No request is made when every queued card was already reported.
                        if (reportLength == 0) {
                            return;
                        }
                        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
                        // Fills in a default source only when none was set before.
                        if (TextUtils.isEmpty(videoCard.actionSrc)) {
                            videoCard.actionSrc = "videoPlayer";
                        }
                        videoCard.playType = VINE_PLAY_TYPE;
                        videoCard.videoType = VINE_TYPE;
                        readDocReportApi.reportRelativeNewsView(videoCard, TimeUtil.getCurrentTimeForLog(),
                                impId, reportRelativeVideos, "video_live",
                                videoCard.actionSrc, "video-immersive");
                        readDocReportApi.dispatch();
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "", e);
                }
            }
        });
    }


    /**
     * Cancels the video cache of the item just before card and caches the one item after it. For
     * card at index 3, index 2's cache is cancelled and index 4 is cached as a vine or ad video; N
     * is target + 1, so the loop covers one item.
     */
    @Override
    public void preCache(Card card) {
        int current = mDataList.indexOf(card);
        int target = current - 1;
        if (target >= 0 && target < mDataList.size()
                && mDataList.get(target) instanceof VideoLiveCard) {
            VideoLiveCard previous = (VideoLiveCard) mDataList.get(target);
            VideoUtil.cancelCacheVideo(previous.videoUrl);
        }

        target = current + 1;
        int N = target + 1;
        for (; target < mDataList.size() && target < N; target++) {
            Object obj = mDataList.get(target);
            if (obj instanceof VideoLiveCard) {
                VideoUtil.cacheVineVideos((Card) mDataList.get(target));
            } else if (obj instanceof AdvertisementCard) {
                VideoUtil.cacheAdVideos((Card) obj);
            }
        }
    }

    @Override
    public void setView(VineContract.View view) {
        mView = new WeakReference<>(view);
    }

    @Override
    public Card getCardAt(int position) {
        if (mDataList == null){
            return null;
        }
        // Clamps the position into the list, e.g. 9 with five items reads index 4; returns null
        // for anything that is neither a VideoLiveCard nor an AdvertisementCard, such as the
        // Integer marker.
        if (position < 0) {
            position = 0;
        } else if (position >= mDataList.size()) {
            position = mDataList.size() - 1;
        }
        Object obj = mDataList.get(position);
        Card card;
        if (obj instanceof VideoLiveCard) {
            card = (VideoLiveCard) obj;

        } else if (obj instanceof AdvertisementCard) {
            card = (AdvertisementCard) obj;
        } else {
            return null;
        }
        return card;
    }


    @Override
    public void updateDateList(List<Card> cards, int info) {
        updateList(cards, info);
    }


    protected void updateList(List<Card> cards, int info) {
        VineContract.View view = mView.get();
        if (view == null) {
            return;
        }
        view.showContent();
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Every call clears and refills the list before handing it whole to the view, so new cards
        // replace the old ones rather than adding to them.
        mDataList.clear();

        // With no cards the list holds only the marker, e.g. NET_ERROR after a failed request, and
        // first-play setup is skipped, leaving init set.
        if (cards == null || cards.isEmpty()) {
            mDataList.add(info);
            view.updateData(mDataList);
            return;
        }
        for (Card myCard : cards) {
            myCard.playType = VINE_PLAY_TYPE;
            myCard.videoType = VINE_TYPE;
            // Items opened from a push get "fromPush"; the others get the label for this page's
            // source.
            if (myCard instanceof BaseVideoLiveCard) {
                ((BaseVideoLiveCard) myCard).actionSrc = (refreshData == null || refreshData.pushMeta == null) ? getActionSrcByFromSource() : "fromPush";
            }
        }
        mDataList.addAll(cards);
        // NOTHING (-1) means no trailing marker.
        if (info != VineConsts.NOTHING) {
            mDataList.add(info);
        }
        view.updateData(mDataList);
        if (init) {
            init = false;
            view.onRefresh();
            // The position also indexes cards, because the cards fill the start of mDataList in
            // the same order.
            int position = getPositionByPlayId();
            view.setFirstPlayPosition(position);
            // An mCard that is already set is kept; otherwise the starting item is taken only when
            // it is a video.
            if (mCard == null && cards.get(position) instanceof VideoLiveCard) {
                mCard = cards.get(position);
            }
        }
    }


    /**
     * get actionSource by fromSource
     *
     * @return actionSource
     */
    protected String getActionSrcByFromSource() {
        String actionSrc;
        // SOURCE_DISCOVER and SOURCE_THEME have their own labels; every other source, including
        // SOURCE_TAB, falls back to "videoPlayer".
        switch (getSource()) {
            case VineConsts.SOURCE_DISCOVER:
                actionSrc = "fromDiscover";
                break;
            case VineConsts.SOURCE_THEME:
                actionSrc = "themeTopic";
                break;
            default:
                actionSrc = "videoPlayer";
        }

        return actionSrc;
    }


    /**
     * get the position of the card matching the play id, 0 if none
     */
    protected int getPositionByPlayId() {
        // Returns the first match in list order, ignoring case: video cards match on id or docid,
        // ads on id. With mPlayId "abc" and items [ad "x", video "ABC"] it returns 1; an empty
        // mPlayId or no match gives 0.
        if (!TextUtils.isEmpty(mPlayId)) {
            for (int i = 0; i < mDataList.size(); i++) {
                Object obj = mDataList.get(i);
                if (obj instanceof VideoLiveCard) {
                    VideoLiveCard videoLiveCard = (VideoLiveCard) obj;
                    if (videoLiveCard.id.equalsIgnoreCase(mPlayId)
                            || videoLiveCard.docid.equalsIgnoreCase(mPlayId)) {
                        return i;
                    }
                } else if (obj instanceof AdvertisementCard) {
                    AdvertisementCard adCard = (AdvertisementCard) obj;
                    if (adCard.id.equalsIgnoreCase(mPlayId)) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public void onAttach() {
        // Raises a reference count that onDetach lowers, so calls come in attach/detach pairs; the
        // observer overrides nothing.
        if (increaseRefCountUseCase != null) {
            increaseRefCountUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver<EmptyResponse>() {
            });
        }
    }

    @Override
    public void onDetach() {
        if (decreaseRefCountUseCase != null) {
            decreaseRefCountUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver<EmptyResponse>() {
            });
        }

        // Disposes the update use case, ending any fetch started by updateData.
        if (updateUseCase != null) {
            updateUseCase.dispose();
        }
    }

    @Override
    public void updateData() {
        if (updateUseCase != null) {
            // Each emitted response's item list goes to the subclass through
            // afterUpdateDataSuccess.
            updateUseCase.execute(new UpdateRequest(), new DefaultDisposableObserver<UpdateResponse<Card>>() {
                @Override
                public void onNext(UpdateResponse<Card> cardRefreshResponse) {
                    afterUpdateDataSuccess(cardRefreshResponse.itemList);
                }
            });
        }
    }

    protected abstract void afterUpdateDataSuccess(List<Card> itemList);

    /**
     * 汇报从推送打开后阅读的文章
     *
     * @param vineVideo vineVideo
     */

    @Override
    public void reportReadPushDoc(IVideoData vineVideo, int page) {
        if (vineVideo == null || vineVideo.getCard() == null) {
            return;
        }
        // Reports only when the page was opened from a push, meaning refreshData carries pushMeta.
        // It sends event 3092 for the video's card, then a read-doc request for the same id.
        if (refreshData == null || refreshData.pushMeta == null) {
            return;
        }

        Card card = vineVideo.getCard();

        Report.Builder builder = new Report.Builder(3092)
                .page(page);
        builder.docId(card.id);

        PushMeta pushMeta = refreshData.pushMeta;
        // Theme pushes also carry rid as the channel id.
        if(YdPushUtil.isThemePush(pushMeta)){
            builder.channelFromId(pushMeta.rid);  // 话题id
        }
        // Same push fields as reportClickPushNotification, with actionSrc fixed to "push".
        ContentValues params = new ContentValues();
        params.put("PT", pushMeta.PT);
        params.put("PID", pushMeta.pid);
        params.put("log", pushMeta.log_meta);
        params.put("rstype", pushMeta.rstype);
        params.put("rtype", pushMeta.rtype);
        params.put("rid", pushMeta.rid);
        params.put("actionSrc", "push");
        builder.extraParams(params);
        builder.submit();

        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportReadPushDoc(card.id, pushMeta, "clickPushTopicSubDoc", null, null);
        readDocReportApi.dispatch();
    }

    /**
     * 点击推送的上报
     * 只上报一次
     *
     * @param page
     */
    @Override
    public void reportClickPushNotification(int page) {
        // reportPush is cleared only after every check below passes, so calls made before pushMeta
        // or mCard is available do not use up the single report.
        if (!reportPush) {
            return;
        }
        if (refreshData == null || refreshData.pushMeta == null) {
            return;
        }
        if (mCard == null) {
            return;
        }
        reportPush = false;
        Report.Builder builder = new Report.Builder(3093)
                .page(page);

        PushMeta pushMeta = refreshData.pushMeta;
        // The event's doc id is the push's rid, while the read-doc request below uses mCard.id.
        builder.docId(pushMeta.rid);
        if(YdPushUtil.isThemePush(pushMeta)){
            builder.channelFromId(pushMeta.rid);  // 话题id
        }
        ContentValues params = new ContentValues();
        params.put("PT", pushMeta.PT);
        params.put("PID", pushMeta.pid);
        params.put("log", pushMeta.log_meta);
        params.put("rstype", pushMeta.rstype);
        params.put("rtype", pushMeta.rtype);
        params.put("rid", pushMeta.rid);
        params.put("actionSrc", "push");
        builder.extraParams(params);
        builder.submit();

        ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportClickPushNotification(mCard.id, pushMeta, "clickPushTopicSubDoc", null);
        readDocReportApi.dispatch();
    }

    @Override
    public int getSource() {
        return fromSource;
    }

    @Override
    public RefreshData getRefreshData() {
        return refreshData;
    }

    @Override
    public Report.Builder generateReportBuilder(Card card, int action) {
        // Page is 140 for every event built here; doc and page ids are added only for a non-null
        // card, and channel fields only when refreshData has a channel.
        Report.Builder builder = new Report.Builder(action)
                .page(140);
        if (card != null) {
            builder.docId(card.id)
                    .pageId(card.pageId);
        }
        if(refreshData != null && refreshData.channel != null){
            builder.channelFromId(refreshData.channel.fromId)  // 当前channel
                    .channelName(refreshData.channel.name)
                    .groupFromId(refreshData.groupFromId);
        }
        // Reboot is true only when the page came from SOURCE_DISCOVER.
        builder.extraParams("Reboot", getSource() == VineConsts.SOURCE_DISCOVER);
        return builder;
    }
}
