/*
 * Presenter for an ordinary news channel that builds refresh, load-more and re-fetch requests and
 * keeps the pull-to-refresh header in step with whether the channel may be shared. The fragment
 * must hand over its view through setBaseNormalChannelView before create runs, because header
 * swaps read view.context(). create and each successful refresh re-check sharing and replace the
 * header only when the answer flips, tracked in showShare. Refresh requests consume a one-shot
 * forced document id held in CacheUtil; load-more and re-fetch requests leave it out.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.ChannelRefreshHeader;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.ChannelRefreshHeaderModel;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.ChannelRefreshHeaderWithShare;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.thor.presentation.IRefreshHeaderPresenter;
import com.wellatro.thor.util.TextUtils;

/**
 * Base class for normal channel
 */

public abstract class BaseNormalChannelPresenter extends BaseChannelPresenter<NormalChannelRequest> implements INormalChannelPresenter {
    protected INormalChannelView view;
    /**
     * True when the installed header is the share variant; it starts false, so the first check
     * installs a header only when sharing is allowed.
     */
    protected boolean showShare;
    private NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase;

    public BaseNormalChannelPresenter(ChannelData channelData, ChannelBookStateChangeUseCase channelBookStateChangeUseCase,
                                      IncreaseRefCountUseCase increaseRefCountUseCase,
                                      DecreaseRefCountUseCase decreaseRefCountUseCase,
                                      ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                                      NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
                                      NormalRefreshPresenter refreshPresenter) {
        super(channelData, channelBookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, reportViewedIdsInNewsListUseCase, refreshPresenter);
        this.notifyRepositorySomeDataChangeUseCase = notifyRepositorySomeDataChangeUseCase;
    }

    public void setBaseNormalChannelView(INormalChannelPresenter.INormalChannelView view) {
        setBaseChannelView(view);
        this.view = view;
    }

    @Override
    public void create() {
        super.create();
        // Runs once at creation; a channel that cannot be shared keeps whatever header
        // refreshPresenter already had, because showShare starts false.
        changePtrHeaderInfo();
    }

    @Override
    public void changePtrHeaderInfo() {
        // Only a change in canShowShare rebuilds the header: with showShare false and canShowShare
        // true it installs ChannelRefreshHeaderWithShare and sets showShare; a repeat call with
        // the same answer does nothing.
        boolean shareValue = canShowShare();
        if (showShare && !shareValue) {
            showShare = false;
            IRefreshHeaderPresenter.IRefreshHeaderView header = ChannelRefreshHeader
                    .createBothTranslateHeaderWithWrapContentHeight(view.context(), ChannelRefreshHeaderModel.fromChannelData(channelData));
            refreshPresenter.setRefreshHeaderView(header);
        } else if (!showShare && shareValue) {
            showShare = true;
            IRefreshHeaderPresenter.IRefreshHeaderView header = ChannelRefreshHeaderWithShare
                    .createBothTranslateHeaderWithWrapContentHeight(view.context(), ChannelRefreshHeaderModel.fromChannelData(channelData));
            refreshPresenter.setRefreshHeaderView(header);
        }
    }

    /**
     * Same toggle as changePtrHeaderInfo, but the new header goes to setRefreshHeaderViewNow
     * instead of setRefreshHeaderView.
     */
    protected void changePtrHeaderInfoNow() {
        boolean shareValue = canShowShare();
        if (showShare && !shareValue) {
            showShare = false;
            IRefreshHeaderPresenter.IRefreshHeaderView header = ChannelRefreshHeader
                    .createBothTranslateHeaderWithWrapContentHeight(view.context(), ChannelRefreshHeaderModel.fromChannelData(channelData));
            refreshPresenter.setRefreshHeaderViewNow(header);
        } else if (!showShare && shareValue) {
            showShare = true;
            IRefreshHeaderPresenter.IRefreshHeaderView header = ChannelRefreshHeaderWithShare
                    .createBothTranslateHeaderWithWrapContentHeight(view.context(), ChannelRefreshHeaderModel.fromChannelData(channelData));
            refreshPresenter.setRefreshHeaderViewNow(header);
        }
    }

    /**
     * All three must hold: location is NAVI or APP_PREVIEW, the channel reports canBeShared, and
     * it is not the recommend channel; a shareable channel at any other location gives false.
     */
    private boolean canShowShare() {
        ChannelData.Location location = channelData.location;
        Channel channel = channelData.channel;
        return (location == ChannelData.Location.NAVI || location == ChannelData.Location.APP_PREVIEW)
                && channel.canBeShared() && !Channel.isRecommendChannel(channel);
    }

    @Override
    public void onRefreshSuccess(ChannelResponse response) {
        // Re-checks sharing after the base has handled the response, so the header follows the
        // current channelData.
        super.onRefreshSuccess(response);
        changePtrHeaderInfo();
    }

    @Override
    protected void sendRequestWhenClickRefresh() {
        // Click and pull refreshes both send type 1; the timer sends 0 and quitting the app sends
        // 2.
        sendRefreshRequest(1);
    }


    @Override
    protected void sendRequestWhenTimerRefresh() {
        sendRefreshRequest(0);
    }


    @Override
    protected void sendRequestWhenQuitApp() {
        sendRefreshRequest(2);
    }

    @Override
    protected void sendRequestWhenPullRefresh() {
        sendRefreshRequest(1);
    }

    private void sendRefreshRequest(int refreshType) {
        String forceDocId = "";
        // The forced id is used only if it is non-empty and the cached channel id equals this
        // channel's id or fromId: cached channel c5 with doc d1 sends d1 from channel c5, but from
        // channel c7 the request gets no forced doc.
        boolean isSameChannel = TextUtils.equals(channelData.channel.id, CacheUtil.getForceDocIdInChannelId()) || TextUtils.equals(channelData.channel.fromId, CacheUtil.getForceDocIdInChannelId());
        String forceDocIdCache = CacheUtil.getForceDocId();
        if (!TextUtils.isEmpty(forceDocIdCache) && isSameChannel) {
            forceDocId = forceDocIdCache;
        }
        // Both entries are cleared on every refresh, matched or not, so a forced document reaches
        // at most one refresh request.
        CacheUtil.setForceDocId(null);
        CacheUtil.setForceDocIdInChannelId(null);
        // Refresh requests mark the channel as in the nav bar and carry the shared lastReadDocId
        // and isRequestHistory values.
        NormalChannelRequest request = NormalChannelRequest.newBuilder(channelData)
                .forceDocId(forceDocId)
                .lastReadDocId(addLastReadDocId())
                .refreshType(refreshType)
                .isInChannelNavibar(true)
                .isRequestHistory(isRequestReadHistory)
                .build();
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    protected void sendRequestWhenLoadMore() {
        // Load-more and re-fetch share createRequest and differ only in the refreshPresenter call
        // they use.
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

    /**
     * Builds a request without a forced doc or refresh type, leaving the CacheUtil forced-doc
     * entries for the next refresh.
     */
    private NormalChannelRequest createRequest() {
        return NormalChannelRequest.newBuilder(channelData)
                .lastReadDocId(addLastReadDocId())
                .isRequestHistory(isRequestReadHistory)
                .isInChannelNavibar(true)
                .build();
    }

    private String addLastReadDocId() {
        // Read from the GlobalDataCache singleton when each request is built.
        return GlobalDataCache.getInstance().mLastReadDocId;
    }
}
