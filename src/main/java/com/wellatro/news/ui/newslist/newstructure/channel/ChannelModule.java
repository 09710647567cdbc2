/*
 * Dagger module that supplies one channel's context, its ChannelData, a RefreshData derived from
 * that data, and a ReportViewedIdsInNewsListUseCase bound to the UI scheduler. All four are under
 * RefreshScope, so a component of that scope reuses each one.
 */
package com.wellatro.news.ui.newslist.newstructure.channel;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public class ChannelModule {
    private final ChannelData channelData;
    private final Context context;

    public ChannelModule(Context context, ChannelData channelData) {
        this.channelData = channelData;
        this.context = context;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public ChannelData provideChannelData() {
        return channelData;
    }

    @RefreshScope
    @Provides
    public RefreshData provideRefreshData() {
        // Converts the module's ChannelData on every call; the scope annotation is what lets the
        // component keep a single result.
        return RefreshData.fromChannelData(channelData);
    }

    @RefreshScope
    @Provides
    public ReportViewedIdsInNewsListUseCase provideReportViewedIdsInNewsListUseCase(@UI Scheduler uiScheduler) {
        return new ReportViewedIdsInNewsListUseCase(uiScheduler);
    }
}
