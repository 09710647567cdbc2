/*
 * Drives a theme channel's list. It reuses the normal channel presenter, replaces a cache read
 * with a network request, and after each successful refresh forwards the response's channel info
 * to a registered listener. It also supplies a fixed page code and an action-source code that
 * depends on push metadata.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

@RefreshScope
public class ThemeChannelPresenter extends BaseNormalChannelPresenter implements IThemeChannelPresenter {

    /**
     * Null until set; onRefreshSuccess skips the callback while it is null.
     */
    private IThemeChannelPresenter.OnChannelInfoUpdateListener onChannelInfoUpdateListener;

    @Inject
    public ThemeChannelPresenter(ChannelData channelData,
                          ChannelBookStateChangeUseCase bookStateChangeUseCase,
                          IncreaseRefCountUseCase increaseRefCountUseCase,
                          DecreaseRefCountUseCase decreaseRefCountUseCase,
                          ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                          NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
                          NormalRefreshPresenter refreshPresenter) {
        super(channelData, bookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, reportViewedIdsInNewsListUseCase, notifyRepositorySomeDataChangeUseCase, refreshPresenter);
    }

    /**
     * Accepts only theme channel views, then hands them to the base setter.
     */
    public void setView(IThemeChannelView view) {
        setBaseChannelView(view);
    }

    @Override
    protected void sendRequestWhenReadCache() {
        sendRequestWhenPullRefresh();
    }

    @Override
    public void onRefreshSuccess(ChannelResponse channelResponse) {
        // Base handling finishes before the listener sees channelResponse.channelInfo; if the base
        // call throws, the callback is skipped.
        super.onRefreshSuccess(channelResponse);
        if (onChannelInfoUpdateListener != null) {
            onChannelInfoUpdateListener.onUpdate(channelResponse.channelInfo);
        }
    }

    @Override
    public void setOnChannelInfoUpdateListener(IThemeChannelPresenter.OnChannelInfoUpdateListener listener) {
        onChannelInfoUpdateListener = listener;
    }

    @Override
    public int getOnlineActionSrc() {
        // Example: channelData with pushMeta null gives 4; any non-null pushMeta gives 7.
        return channelData.pushMeta == null ? 4 : 7;
    }

    @Override
    public int getOnlinePage() {
        // Constant page code; the fragment builds its StayReportElement from this value.
        return 11;
    }
}
