/*
 * Drives the immersive video page: it builds mDataList, a run of Card items followed by one
 * Integer status marker, and pushes it to a view held only weakly. initialize runs the refresh use
 * case with a request from the subclass, and loadMore runs the load-more use case with a request
 * built from lastCard. Both share one observer that forwards results to the subclass hooks and, on
 * the first success, fixes mPlayId and reqId. Positions recorded by updateRelatedVideoView are
 * later sent in one batch by reportRelatedVideos on the logic thread, with mReported keeping them
 * from being sent twice. create and destroy raise and lower a reference count, and destroy also
 * disposes the update use case.
 */
package com.wellatro.news.ui.content.video;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.cleanmvp.EmptyResponse;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.content.video.domain.VideoImmerseRequest;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.bean.UpdateRequest;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.presentation.RefreshView;
import com.wellatro.video.model.IVideoData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 沉浸视频Presenter
 *
 */
public abstract class VideoImmerseBasePresenter implements VideoImmerseContract.Presenter {

    protected ArrayList<Card> allRelativeNews;

    /**
     * Held weakly so the presenter does not keep the view alive. Each use reads it through get(),
     * which may return null.
     */
    protected final WeakReference<VideoImmerseContract.View> mVideoView;
    /**
     * This same list instance is passed to view.updateData and returned by getDataList.
     */
    protected List<Object> mDataList;

    /**
     * The offset between mDataList positions and the positions stored in mAddedRelatedVideoViewed
     * and mReported. With headCount 1, list position 3 is stored as 2 and read back as realPos 3.
     */
    protected int headCount;

    /**
     * Updated by updateList only when a non-empty card list arrives. It is the anchor for
     * createLoadMoreRequest.
     */
    protected Card lastCard;   //最后一个卡

    protected String presetId;

    /**
     * Empty until the first successful fetch. Once set, the shared observer never regenerates it.
     */
    protected String reqId = "";

    private final int fromType; // 是来自于discovery还是频道或者icon push
    private String mChannelId;
    private String mChannelFromId;
    /**
     * Overwritten by setChannelAndGroupInfo and stamped onto every Channel returned by getChannel.
     */
    private int mChannelDisableSubscribe = 3;
    private String mGroupId;

    /**
     * mPlayId is the id of the card at playPosition in the first response. playPosition is skipped
     * when counting viewed videos and supplies playCard when reporting.
     */
    protected String mPlayId;
    protected int playPosition;

    protected RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> mRefreshUseCase;
    protected LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> mLoadMoreUseCase;
    private final IncreaseRefCountUseCase mIncreaseRefCountUseCase;
    private final DecreaseRefCountUseCase mDecreaseRefCountUseCase;
    private final FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository mUpdateUseCase;

    protected String mTitle;
    public int mSourceType;

    protected int mRelatedVideosViewedCount;
    /**
     * Not created here. While it is null, updateRelatedVideoView records nothing and
     * reportRelatedVideos stops before reporting.
     */
    protected ArrayList<Integer> mAddedRelatedVideoViewed;  //已浏览的相关视频位置
    /**
     * Created lazily as a HashSet inside the logic-thread task of reportRelatedVideos.
     */
    protected Collection<Integer> mReported; // 用于reportRelativeVideos check 是否在这里面的位置已经上报过，如果是则跳过


    public VideoImmerseBasePresenter(@NonNull VideoImmerseContract.View view,
                                     int fromType,
                                     RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> mRefreshUseCase,
                                     LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> mLoadMoreUseCase,
                                     IncreaseRefCountUseCase increaseRefCountUseCase,
                                     DecreaseRefCountUseCase decreaseRefCountUseCase,
                                     FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase,
                                     String presetId) {
        this.mVideoView = new WeakReference<>(view);
        this.mDataList = new ArrayList<>();
        this.fromType = fromType;

        this.mRefreshUseCase = mRefreshUseCase;
        this.mLoadMoreUseCase = mLoadMoreUseCase;
        this.mIncreaseRefCountUseCase = increaseRefCountUseCase;
        this.mDecreaseRefCountUseCase = decreaseRefCountUseCase;
        this.mUpdateUseCase = updateUseCase;
        this.headCount = 0;
        this.presetId = presetId;
    }

    public void setChannelAndGroupInfo(String channelId, String channelFromId, int channelDisableSubscribe, String groupId) {
        mChannelId = channelId;
        mChannelFromId = channelFromId;
        mChannelDisableSubscribe = channelDisableSubscribe;
        mGroupId = groupId;
    }

    /**
     * 更新页面内显示的数据
     */
    protected void updateList(List<Card> cardList, int infoType) {
        // This is a recovery path that keeps the cards and only swaps the trailing marker for 0.
        // For example, [c1, c2, 2] becomes [c1, c2, 0].
        if (cardList == null && infoType == 0 && mDataList.size() > 1) {  //完成加载更多的情况下，之前失败了 恢复状态
            mDataList.remove(mDataList.size() - 1);
            // Because the list holds Object, this appends a boxed Integer 0 rather than inserting
            // at index 0.
            mDataList.add(0);
            VideoImmerseContract.View view = mVideoView.get();
            if (view != null)
                view.updateData(mDataList);
            return;
        }
        // Otherwise the list is rebuilt. With a null cardList and at most one item, the result is
        // just [infoType]. lastCard keeps its old value when no cards arrive.
        mDataList.clear();
        if (cardList != null) {
            for (Card card : cardList) {
                // 屏蔽反馈功能
                card.newsFeedBackFobidden = true;
                if (card instanceof BaseVideoLiveCard) {
                    (((BaseVideoLiveCard) card)).actionSrc = getActionSrc();
                }
            }
            mDataList.addAll(cardList);
            if (!cardList.isEmpty()) {
                lastCard = cardList.get(cardList.size() - 1);
            }
        }
        // The trailing Integer becomes the adapter's INFO row.
        mDataList.add(infoType);
        VideoImmerseContract.View view = mVideoView.get();
        if (view != null)
            view.updateData(mDataList);
    }

    private VideoImmerseRequest createLoadMoreRequest() {
        // Built only when lastCard is a VideoLiveCard; otherwise null is handed to the load-more
        // use case. fromType 1 or 2 marks the request as a theme with the channel's fromId, so
        // fromType 2 gives entityType "theme".
        if (lastCard instanceof VideoLiveCard) {
            boolean isTheme = fromType() == 2
                    || fromType() == 1;
            String entityType = isTheme ? "theme" : "";
            String entityId = isTheme ? getChannel().fromId : "";

            NewsRelatedRequest request = new NewsRelatedRequest(((VideoLiveCard) lastCard).srcDocId, lastCard.id, lastCard.cType,
                    lastCard.videoType, reqId, "immersive", false, entityType, entityId, "immersive", "", presetId);
            return new VideoImmerseRequest(request, mChannelId, mChannelFromId, mGroupId);
        }
        return null;
    }

    /**
     * reqId的生成规则：utk_timeStamps_docId
     */
    protected String generateReqId() {
        // With utk "u1", time 1000 and mPlayId "d9" this yields "u1_1000_d9". Without an account
        // or utk it yields "1000_d9". The timestamp guarantees a non-empty result.
        String result = "";
        HipuAccount hipuAccount = GlobalDataCache.getInstance().getActiveAccount();
        if (hipuAccount != null && !TextUtils.isEmpty(hipuAccount.utk)) {
            result = result + hipuAccount.utk + "_";
        }
        result = result + System.currentTimeMillis();
        if (!TextUtils.isEmpty(mPlayId)) {
            result = result + "_" + mPlayId;
        }
        return result;
    }

    @Override
    public void initialize() {
        mRefreshUseCase.execute(createUseCaseRequest(), generateObserver());
    }

    private DefaultDisposableObserver<RefreshResponse<Card>> generateObserver() {
        return new DefaultDisposableObserver<RefreshResponse<Card>>() {

            @Override
            public void onNext(RefreshResponse<Card> cardRefreshResponse) {
                afterFetchDataSuccess(cardRefreshResponse.itemList);
                // Runs only while reqId is empty and playPosition indexes into this response.
                // After the first success reqId is non-empty, so later loadMore responses leave
                // mPlayId alone.
                if (TextUtils.isEmpty(reqId) && playPosition >= 0
                        && playPosition < cardRefreshResponse.itemList.size()) {
                    //只在初始化的时候生成playId和reqId
                    mPlayId = cardRefreshResponse.itemList.get(playPosition).id;
                    reqId = generateReqId();
                }
            }

            @Override
            public void onError(Throwable e) {
                afterFetchDataFail(e);
            }
        };
    }


    @Override
    public List<Object> getDataList() {
        return mDataList;
    }

    @Override
    public Card getCardAt(int position) {
        // Returns null for an index out of range and for the trailing Integer marker.
        if (mDataList != null && position >= 0 && position < mDataList.size() && mDataList.get(position) instanceof Card) {
            return (Card) mDataList.get(position);
        }
        return null;
    }

    @Override
    public void updateRelatedVideoView(int position) {
        // position indexes mDataList, while the stored value is position minus headCount. The play
        // card, non-Card items and positions already stored are skipped, so the count grows once
        // per new video.
        int adapterPosition = position - headCount;
        if (position != playPosition && mDataList.get(position) instanceof Card && mAddedRelatedVideoViewed != null
                && !mAddedRelatedVideoViewed.contains(adapterPosition)) {  //不在之前列表里
            mRelatedVideosViewedCount++;
            mAddedRelatedVideoViewed.add(adapterPosition);
        }
    }

    @Override
    public void reportRelatedVideos() {
        // The list, the viewed positions and playCard are captured on the calling thread, so later
        // changes to the presenter's lists do not affect the background task.
        final List<Object> dataList = mDataList == null ? null : new ArrayList<>(mDataList);
        final List<Integer> viewed = mAddedRelatedVideoViewed == null ? null : new ArrayList<>(mAddedRelatedVideoViewed);
        final Card playCard = getCardAt(playPosition);
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dataList == null) {
                        return;
                    }
                    String impId = null;
                    JSONArray jsonArray = new JSONArray();
                    if (mReported == null) {
                        mReported = new HashSet<>();
                    }
                    if (viewed == null) {
                        return;
                    }
                    int length = 0;
                    for (int position, i = 0; i < viewed.size(); i++) {
                        position = viewed.get(i);
                        int realPos = position + headCount;
                        // The first stored position that falls outside the snapshot ends the task
                        // before any request is sent.
                        if (position < 0 || realPos >= dataList.size()) {
                            return;
                        }
                        // impId comes from the first unreported Card. Cards that are not
                        // VideoLiveCard are neither sent nor added to mReported, so they are
                        // checked again on the next call.
                        if (dataList.get(realPos) instanceof Card && !mReported.contains(position)) {
                            Card card = (Card) dataList.get(realPos);
                            if (TextUtils.isEmpty(impId)) {
                                impId = card.impId;
                            }
                            if (card instanceof VideoLiveCard) {
                                JSONObject obj = new JSONObject();
                                obj.put("docid", card.id);
                                obj.put("pos", String.valueOf(position));
                                obj.put("factor", card.factor);
                                obj.put("trans_info", JsonUtil.toJson(card.transInfo));

                                jsonArray.put(obj);
                                length++;

                                mReported.add(position);
                            }
                        }
                    }
                    // When nothing new was collected, no request is made.
                    if (length <= 0) {
                        return;
                    }
                    ReadDocReportApi api = new ReadDocReportApi(null);
                    String actionSrc = getActionSrc();
                    String refer = "video-immersive";
                    api.reportRelativeNewsView(playCard, TimeUtil.getCurrentTimeForLog(),
                            impId, jsonArray, "video_live", actionSrc, refer);
                    api.dispatch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Page type 0 maps to "immersiveVideo", 1 or 2 maps to "themeTopic", and anything else maps to
     * "". A fromType of 1 overrides all of these, so type 0 with fromType 1 gives "fromDiscover".
     */
    private String getActionSrc() {
        String actionSrc = "";
        switch (getType()) {
            case 0:
                actionSrc = "immersiveVideo";
                break;
            case 1:
                actionSrc = "themeTopic";
                break;
            case 2:
                actionSrc = "themeTopic";
                break;
            default:
                break;
        }
        if (1 == fromType()) {
            actionSrc = "fromDiscover";
        }
        return actionSrc;
    }

    @Override
    public void reportVideoPlay(String id, int pos) {
    }

    @Override
    public void preCache(Card card) {
        //预先缓存后面2条视频
        int start = mDataList.indexOf(card) + 1;
        int len = start + 2;
        int i = start;
        while (i < mDataList.size() && i < len) {
            if (mDataList.get(i) instanceof VideoLiveCard) {
                VideoUtil.cacheNormalVideos((Card) mDataList.get(i));
                i++;
            } else {
                break;
            }
        }
    }

    @Override
    public void updateData() {
        // Only successful results are handled; they go to afterUpdateDataSuccess.
        mUpdateUseCase.execute(new UpdateRequest(), new DefaultDisposableObserver<UpdateResponse<Card>>() {
            @Override
            public void onNext(UpdateResponse<Card> cardRefreshResponse) {
                afterUpdateDataSuccess(cardRefreshResponse.itemList);
            }
        });

    }

    @Override
    public void create() {
        // Paired with the decrease in destroy. destroy additionally disposes only mUpdateUseCase.
        mIncreaseRefCountUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver<EmptyResponse>() {
        });

    }

    @Override
    public void destroy() {
        mDecreaseRefCountUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver<EmptyResponse>() {
        });
        mUpdateUseCase.dispose();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Returns a lifecycle owner only when the live view is an AppCompatActivity. It returns
        // null if the view has been collected or is some other type.
        if (mVideoView.get() instanceof AppCompatActivity) {
            return (AppCompatActivity) mVideoView.get();
        } else {
            return null;
        }
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> iRefreshView) {

    }

    @Override
    public void clickRefresh() {

    }

    @Override
    public Channel getChannel() {
        // Looks up the user channel by mChannelFromId and falls back to a new Channel carrying the
        // stored ids. In both cases disableSubscribe is set from this presenter.
        Channel channel = GroupDataManager.getInstance().getUserChannel(mChannelFromId);
        if (channel == null) {
            channel = new Channel();
            channel.id = mChannelId;
            channel.fromId = mChannelFromId;
        }
        channel.disableSubscribe = mChannelDisableSubscribe;
        return channel;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getGroupId() {
        return mGroupId;
    }

    @Override
    public void loadMore() {
        // Reuses the same observer as initialize, so loaded cards also go through
        // afterFetchDataSuccess.
        mLoadMoreUseCase.execute(createLoadMoreRequest(), generateObserver());

    }

    /**
     * Supplies the request for initialize.
     */
    protected abstract VideoImmerseRequest createUseCaseRequest();

    @Override
    public void reportReadPushDoc(IVideoData videoData, int showType) {

    }

    @Override
    public void reportClickPushNotification(int source) {

    }

    @Override
    public int fromType() {
        return fromType;
    }

    /**
     * Hooks called by the shared observer and by updateData. Subclasses decide how results reach
     * updateList.
     */
    protected abstract void afterFetchDataFail(Throwable throwable);

    protected abstract void afterFetchDataSuccess(List<Card> cardList);

    protected abstract void afterUpdateDataSuccess(List<Card> cardList);

}
