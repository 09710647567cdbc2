/*
 * Loads videos related to one source card and reports their plays. createUseCaseRequest builds a
 * VideoImmerseRequest from the card, the channel and a request id. Fetch and update results both
 * reach afterFetchDataSuccess, which resets the viewed counters and rebuilds the list, and every
 * list rebuild pre-caches the source card. initialize starts the first load through loadMore.
 * updateRelatedVideoView counts distinct viewed positions, and reportVideoPlay sends a play event
 * to one of two feedback services chosen by yid.
 */
package com.wellatro.news.ui.content.video;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.api.misc.KuaishouFeedbackApi;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.UserDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.ReportYoukuApi;
import com.wellatro.news.ui.content.video.domain.VideoImmerseRequest;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 沉浸式视频列表的Presenter，加载当前卡片的相关视频并上报播放
 */
public class VideoImmersePresenter extends VideoImmerseBasePresenter {
    /**
     * Value of yid for which reportVideoPlay sends Kuaishou click feedback; REPORT_YOUKU, 1,
     * selects the Youku report instead.
     */
    public static final int REPORT_KUAISHOU = 0;
    private Card mCard;

    public int mSourceType;

    public static final int REPORT_YOUKU = 1;

    /**
     * A null card is accepted here, but createUseCaseRequest reads mCard.id, so a card must be set
     * before the first request. playPosition starts at 0.
     */
    public VideoImmersePresenter(
            @NonNull VideoImmerseContract.View videoView,
            Card card,
            int fromType,
            RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> refreshUseCase,
            LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> loadMoreUseCase,
            IncreaseRefCountUseCase increaseRefCountUseCase,
            DecreaseRefCountUseCase decreaseRefCountUseCase,
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase, String title, String presetId) {
        super(videoView, fromType, refreshUseCase, loadMoreUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase, presetId);
        mCard = card;
        if (mCard != null) {
            mCard.playType = "immersive";
            mCard.newsFeedBackFobidden = true;
        }
        mTitle = title;
        playPosition = 0;
    }

    @Override
    protected VideoImmerseRequest createUseCaseRequest() {
        String id = mCard.id;
        String srcDocId = null;
        if (mCard instanceof VideoLiveCard) {
            srcDocId = ((VideoLiveCard) mCard).srcDocId;
        }
        VideoImmerseRequest request = new VideoImmerseRequest(
                id,
                srcDocId,
                mCard instanceof VideoLiveCard && ((VideoLiveCard) mCard).isFromHot,
                "immersiveVideo",
                mCard,
                getChannel().id,
                getChannel().fromId,
                getGroupId());
        // The request id is created once and reused for every later request while it stays
        // non-empty.
        if (TextUtils.isEmpty(reqId)) {
            reqId = generateReqId();
        }
        // fromType 为 2 或 1 时按主题请求相关视频
        boolean isTheme = fromType() == 2 || fromType() == 1;
        request.relatedRequest = new NewsRelatedRequest(srcDocId, mCard.id, mCard.cType, mCard.videoType,
                reqId,
                "immersive", false,
                isTheme ? "theme" : "", isTheme ? getChannel().fromId : "",
                "immersive", "", presetId);
        return request;
    }

    @Override
    protected void afterFetchDataSuccess(List<Card> data) {
        mRelatedVideosViewedCount = 0;
        if (mAddedRelatedVideoViewed == null) {
            mAddedRelatedVideoViewed = new ArrayList<>();
        }
        // Each card is cast to VideoLiveCard, so any other Card subtype in the result throws
        // ClassCastException.
        for (Card card : data) {
            ((VideoLiveCard) card).playType = "immersive";
        }
        mAddedRelatedVideoViewed.clear();
        updateList(data, 2);
    }

    @Override
    protected void afterFetchDataFail(Throwable throwable) {
        updateList(null, 0);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    /**
     * The first fetch runs right after base initialization, through the load-more path.
     */
    @Override
    public void initialize() {
        super.initialize();
        loadMore();
    }

    /**
     * Updated data is handled like a fresh fetch, so the viewed counters are reset as well.
     */
    @Override
    protected void afterUpdateDataSuccess(List<Card> list) {
        afterFetchDataSuccess(list);
    }

    @Override
    protected void updateList(List<Card> data, int nextNullState) {
        super.updateList(data, nextNullState);
        preCache(mCard);
    }

    /**
     * Counts each position once, skipping the playing position and any entry that is not a Card.
     * Before the first successful fetch the set is null, so nothing is counted. Example: with
     * playPosition 0, calls for 3, 3 and 5 raise the count by 2.
     */
    @Override
    public void updateRelatedVideoView(int position) {
        if (position != playPosition && mDataList.get(position) instanceof Card
                && mAddedRelatedVideoViewed != null && !mAddedRelatedVideoViewed.contains(position)) {
            mRelatedVideosViewedCount++;
            mAddedRelatedVideoViewed.add(position);
        }
    }

    @Override
    public void reportVideoPlay(String docId, int yid) {
        if (yid == REPORT_KUAISHOU) {
            new KuaishouFeedbackApi(null).sendFeedback(docId, "EVENT_CLICK", NetworkUtil.getNetworkType());
        } else if (yid == REPORT_YOUKU) {
            // With no default user, the user id sent is "0".
            UserDataCache userDataCache = GlobalDataCache.getInstance().getDefaultUserData();
            long currentUserId = 0L;
            if (userDataCache != null) {
                currentUserId = userDataCache.userid;
            }
            new ReportYoukuApi().sendFeedback(docId, currentUserId + "", "play", "homepage_feeds");
        }
    }

    /**
     * Unlike the constructor, this does not set playType or newsFeedBackFobidden on the new card.
     */
    public void setCard(Card card) {
        mCard = card;
    }


}
