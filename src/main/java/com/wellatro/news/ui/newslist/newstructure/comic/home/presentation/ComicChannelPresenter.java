/*
 * Presents the comic channel with normal channel behaviour and changes only the pull-to-refresh
 * header. The constructor passes every injected dependency unchanged to
 * BaseNormalChannelPresenter, and RefreshScope keeps one instance per comic component.
 * changePtrHeaderInfo builds a new comic header each time it is called. It links the header to a
 * header presenter made from the channel data and then installs it in the refresh presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.ChannelRefreshHeaderModel;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.header.ChannelRefreshHeaderPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.home.ui.ComicHomeFeedbackRefreshHeader;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

@RefreshScope
public class ComicChannelPresenter extends BaseNormalChannelPresenter {

    @Inject
    public ComicChannelPresenter(ChannelData channelData, ChannelBookStateChangeUseCase channelBookStateChangeUseCase,
                                 IncreaseRefCountUseCase increaseRefCountUseCase, DecreaseRefCountUseCase decreaseRefCountUseCase,
                                 ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                                 NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
                                 NormalRefreshPresenter refreshPresenter) {
        super(channelData, channelBookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase,
                reportViewedIdsInNewsListUseCase, notifyRepositorySomeDataChangeUseCase, refreshPresenter);
    }

    @Override
    public void changePtrHeaderInfo() {
        // The view must already be set, as the fragment does in injectComponent, because its
        // context is what builds the header.
        ComicHomeFeedbackRefreshHeader comicHomeFeedbackRefreshHeader = new ComicHomeFeedbackRefreshHeader(view.context());
        // The header model is derived from the same channel data the base presenter received.
        ChannelRefreshHeaderModel headerModel = ChannelRefreshHeaderModel.fromChannelData(channelData);
        ChannelRefreshHeaderPresenter channelRefreshHeaderPresenter = new ChannelRefreshHeaderPresenter(headerModel);
        // The view and the presenter are linked in both directions before the header reaches
        // refreshPresenter, so the header is fully connected when it is handed over.
        channelRefreshHeaderPresenter.setView(comicHomeFeedbackRefreshHeader);
        comicHomeFeedbackRefreshHeader.setPresenter(channelRefreshHeaderPresenter);
        // refreshPresenter is the NormalRefreshPresenter passed through the constructor to the
        // base class.
        refreshPresenter.setRefreshHeaderView(comicHomeFeedbackRefreshHeader);
    }
}
