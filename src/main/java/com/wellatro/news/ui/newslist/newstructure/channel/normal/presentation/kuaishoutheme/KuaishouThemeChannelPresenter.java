/*
 * A presenter for a themed Kuaishou channel: every refresh and load path builds a
 * NormalChannelRequest with theme type "theme_profile" and a refresh type number, then hands it to
 * the shared NormalRefreshPresenter. The timer path uses 0, the quit-app path uses 2, and every
 * other path uses 1. When a refresh succeeds, the base handling runs first, and then an optional
 * listener receives the response's channel info.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishoutheme;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou.KuaiShouChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme.IThemeChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

/**
 * 快手专题频道Presenter
 */
@RefreshScope
public class KuaishouThemeChannelPresenter extends KuaiShouChannelPresenter implements IThemeChannelPresenter {
    /**
     * Stays null until setOnChannelInfoUpdateListener is called; while it is null, a successful
     * refresh still runs the base handling but sends no channel-info update.
     */
    private IThemeChannelPresenter.OnChannelInfoUpdateListener onChannelInfoUpdateListener;

    @Inject
    public KuaishouThemeChannelPresenter(ChannelData channelData, ChannelBookStateChangeUseCase bookStateChangeUseCase,
                                         IncreaseRefCountUseCase increaseRefCountUseCase,
                                         DecreaseRefCountUseCase decreaseRefCountUseCase,
                                         ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                                         NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
                                         NormalRefreshPresenter refreshPresenter) {
        super(channelData, bookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, reportViewedIdsInNewsListUseCase, notifyRepositorySomeDataChangeUseCase, refreshPresenter);
    }

    @Override
    public void onRefreshSuccess(ChannelResponse response) {
        // The base class handles the response before the listener is told, so the listener runs
        // after the list has been updated. The listener gets response.channelInfo as it is,
        // without a null check.
        super.onRefreshSuccess(response);
        if (onChannelInfoUpdateListener != null) {
            onChannelInfoUpdateListener.onUpdate(response.channelInfo);
        }
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void setOnChannelInfoUpdateListener(IThemeChannelPresenter.OnChannelInfoUpdateListener listener) {
        this.onChannelInfoUpdateListener = listener;
    }

    /**
     * A cache read sends the same request as a pull refresh, so it also goes out with refresh type
     * 1.
     */
    @Override
    protected void sendRequestWhenReadCache() {
        sendRequestWhenPullRefresh();
    }

    @Override
    protected void sendRequestWhenPullRefresh() {
        refreshPresenter.refreshDataWithRequest(createRequest(1));
    }

    @Override
    protected void sendRequestWhenClickRefresh() {
        refreshPresenter.refreshDataWithRequest(createRequest(1));
    }

    @Override
    protected void sendRequestWhenTimerRefresh() {
        // The only path here that sends refresh type 0.
        refreshPresenter.refreshDataWithRequest(createRequest(0));
    }

    @Override
    protected void sendRequestWhenQuitApp() {
        // The only path here that sends refresh type 2.
        refreshPresenter.refreshDataWithRequest(createRequest(2));
    }

    @Override
    public void sendRequestWhenReFetch() {
        // Uses the same request as a click refresh, but routes it through
        // refreshWithLoadingAnimation instead of refreshDataWithRequest.
        refreshPresenter.refreshWithLoadingAnimation(createRequest(1));
    }

    @Override
    protected void sendRequestWhenLoadMore() {
        // Sends the same request body as a pull refresh; only the loadMoreDataWithRequest call
        // marks it as a page load.
        refreshPresenter.loadMoreDataWithRequest(createRequest(1));
    }

    /**
     * 以不同刷新类型创建请求体
     */
    private NormalChannelRequest createRequest(int refreshType) {
        // A new request is built on every call from the current channelData, so changes to that
        // object show up in the next request.
        return NormalChannelRequest.newBuilder(channelData)
                .themeType("theme_profile")
                .refreshType(refreshType)
                .build();
    }
}
