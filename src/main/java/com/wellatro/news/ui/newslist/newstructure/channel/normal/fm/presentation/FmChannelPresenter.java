/*
 * Presenter for the FM channel that passes all its use cases and FmRefreshPresenter unchanged to
 * BaseNormalChannelPresenter and overrides only the online page number.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.BaseNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.thor.annotation.RefreshScope;

import javax.inject.Inject;

@RefreshScope
public class FmChannelPresenter extends BaseNormalChannelPresenter {

    @Inject
    FmChannelPresenter(ChannelData channelData,
                       ChannelBookStateChangeUseCase channelBookStateChangeUseCase,
                       IncreaseRefCountUseCase increaseRefCountUseCase,
                       DecreaseRefCountUseCase decreaseRefCountUseCase,
                       ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                       NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
                       FmRefreshPresenter refreshPresenter) {
        // The refresh presenter parameter is the FM subtype, so this presenter always loads
        // through the FM use cases that FmRefreshPresenter is built with.
        super(channelData, channelBookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase,
                reportViewedIdsInNewsListUseCase, notifyRepositorySomeDataChangeUseCase, refreshPresenter);
    }

    /**
     * sourceFrom comes from the inherited channelData field; putting the literal first means a
     * null sourceFrom falls through to the base value instead of throwing.
     */
    @Override
    public int getOnlinePage() {
        // entered from the bottom icon: report under its own page id
        if ("BottomIcon".equals(channelData.sourceFrom)) {
            // Example: sourceFrom "BottomIcon" gives 26; any other value, or null, gives whatever
            // the base class returns.
            return 26;
        }
        return super.getOnlinePage();
    }
}
