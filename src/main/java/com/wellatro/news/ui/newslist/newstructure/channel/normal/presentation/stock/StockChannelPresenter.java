/*
 * Presenter for the stock channel that reuses BaseNormalChannelPresenter and changes one step:
 * when the cache is read, it sends a plain NormalChannelRequest built from the channel data to the
 * refresh presenter. It is annotated @RefreshScope, and its package-private constructor is marked
 * @Inject, so Dagger builds it through StockChannelPresenter_Factory.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.stock;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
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
public class StockChannelPresenter extends BaseNormalChannelPresenter {

    /**
     * Takes the same seven dependencies as the base class and forwards them unchanged and in the
     * same order.
     */
    @Inject
    StockChannelPresenter(ChannelData channelData,
                          ChannelBookStateChangeUseCase bookStateChangeUseCase,
                          IncreaseRefCountUseCase increaseRefCountUseCase,
                          DecreaseRefCountUseCase decreaseRefCountUseCase,
                          ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                          NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
                          NormalRefreshPresenter refreshPresenter) {
        super(channelData, bookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, reportViewedIdsInNewsListUseCase, notifyRepositorySomeDataChangeUseCase, refreshPresenter);
    }

    @Override
    protected void sendRequestWhenReadCache() {
        // Uses the builder with only the channel data set, so every other request field keeps the
        // builder's defaults; channelData and refreshPresenter are inherited fields.
        refreshPresenter.refreshDataWithRequest(NormalChannelRequest.newBuilder(channelData).build());
    }
}
