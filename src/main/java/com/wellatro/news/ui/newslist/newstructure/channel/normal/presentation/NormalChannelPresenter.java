/*
 * Concrete normal-channel presenter that Dagger builds through its @Inject constructor, passing
 * every dependency straight to BaseNormalChannelPresenter and adding no behaviour of its own.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

/**
 * RefreshScope is a scope annotation, so a Dagger component of that scope reuses one presenter
 * instead of building a new one on each request.
 */
@RefreshScope
public class NormalChannelPresenter extends BaseNormalChannelPresenter {
    /**
     * Arguments go to the base constructor in the same order; the NormalRefreshPresenter becomes
     * the refresh presenter the base class drives.
     */
    @Inject
    public NormalChannelPresenter(ChannelData channelData, ChannelBookStateChangeUseCase channelBookStateChangeUseCase,
                                  IncreaseRefCountUseCase increaseRefCountUseCase,
                                  DecreaseRefCountUseCase decreaseRefCountUseCase,
                                  ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                                  NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
                                  NormalRefreshPresenter refreshPresenter) {
        super(channelData, channelBookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase,
                reportViewedIdsInNewsListUseCase,
                notifyRepositorySomeDataChangeUseCase,
                refreshPresenter);

    }
}
