/*
 * Presenter for a single normal channel in which every refresh trigger sends the same request as a
 * pull refresh: reading cache, clicking, timer and pulling. Load-more and re-fetch use that
 * request through their own refresh-presenter calls. Every request comes from createRequest, which
 * consumes a one-shot forced document id kept in CacheUtil. Pull-to-refresh is allowed only when
 * GroupDataManager reports the channel as booked in its group.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.singlenormal;

import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.util.TextUtils;

import javax.inject.Inject;

@RefreshScope
public class SingleNormalChannelPresenter extends BaseNormalChannelPresenter {

    @Inject
    public SingleNormalChannelPresenter(ChannelData channelData,
                                        ChannelBookStateChangeUseCase bookStateChangeUseCase,
                                        IncreaseRefCountUseCase increaseRefCountUseCase, DecreaseRefCountUseCase decreaseRefCountUseCase,
                                        ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                                        NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
                                        NormalRefreshPresenter refreshPresenter) {
        super(channelData, bookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase,
                reportViewedIdsInNewsListUseCase, notifyRepositorySomeDataChangeUseCase, refreshPresenter);
    }

    /**
     * A cache read goes straight to a network refresh with the same request as a pull.
     */
    @Override
    protected void sendRequestWhenReadCache() {
        sendRequestWhenPullRefresh();
    }

    @Override
    protected void sendRequestWhenClickRefresh() {
        sendRequestWhenPullRefresh();
    }

    @Override
    protected void sendRequestWhenTimerRefresh() {
        sendRequestWhenPullRefresh();
    }

    @Override
    protected void sendRequestWhenPullRefresh() {
        refreshPresenter.refreshDataWithRequest(createRequest());
    }

    @Override
    protected void sendRequestWhenLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(createRequest());
    }

    @Override
    public void sendRequestWhenReFetch() {
        refreshPresenter.refreshWithLoadingAnimation(createRequest());
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public boolean allowPullToRefresh() {
        // Reads the booking state on every call, so a change in the group's bookings takes effect
        // at the next pull.
        return GroupDataManager.getInstance().isChannelBookedInGroup(channelData.channel, channelData.groupFromId);
    }

    /**
     * The forced id is used only if the stored channel id matches this channel's id or fromId:
     * with forced id "d1" stored under "c9", a channel whose id or fromId is "c9" sends "d1", and
     * any other channel sends "".
     */
    private NormalChannelRequest createRequest() {
        String forceDocId = "";
        boolean sameChannel = TextUtils.equals(channelData.channel.id, CacheUtil.getForceDocIdInChannelId()) || TextUtils.equals(channelData.channel.fromId, CacheUtil.getForceDocIdInChannelId());
        String docId = CacheUtil.getForceDocId();
        if (!TextUtils.isEmpty(docId) && sameChannel)
            forceDocId = docId;
        // Both stored values are cleared even when they did not match, so a forced id reaches at
        // most one request of any channel.
        CacheUtil.setForceDocId(null);
        CacheUtil.setForceDocIdInChannelId(null);
        return NormalChannelRequest.newBuilder(channelData).forceDocId(forceDocId).ranker("search").isInChannelNavibar(false).build();
    }

    // Maps the channel's source type to the action source code reported online.
    @Override
    public int getOnlineActionSrc() {
        // Traced cases: sourceType 4 gives 8; 11, 14, 16 or 30 give 7; any other type falls to the
        // checks on actionSource and pushMeta.
        int actionSrc;
        switch (channelData.sourceType) {
            case 4: {
                actionSrc = 8;
                break;
            }
            case 11:
            case 14:
            case 16:
            case 30: {
                actionSrc = 7;
                break;
            }
            default: {
                // The search check comes before pushMeta, so a search-result channel that also has
                // pushMeta gives 8; a null actionSource just fails this test, giving 7 with
                // pushMeta or 4 without.
                if ("searchResultView".equalsIgnoreCase(channelData.actionSource)) {
                    actionSrc = 8;
                } else if (channelData.pushMeta != null) {
                    actionSrc = 7;
                } else {
                    actionSrc = 4;
                }
            }
        }
        return actionSrc;
    }

}
