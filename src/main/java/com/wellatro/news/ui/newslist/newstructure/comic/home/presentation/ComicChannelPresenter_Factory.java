/*
 * Creates ComicChannelPresenter from seven providers, one for each constructor argument, kept in
 * the constructor's order. get delegates to provideInstance, which calls each provider once and
 * passes the results straight to the constructor, so every call builds a new presenter. Keeping
 * one instance per scope is left to the component that uses this factory. create wraps the
 * constructor, and newComicChannelPresenter builds a presenter from ready values without any
 * providers. If a constructor parameter is added or removed, the fields and all four methods must
 * change together, or the arguments no longer line up.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicChannelPresenter_Factory implements Factory<ComicChannelPresenter> {
    /**
     * The fields hold providers rather than values, so the dependencies are resolved again on each
     * get.
     */
    private final Provider<ChannelData> channelDataProvider;

    private final Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider;

    private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private final Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider;

    private final Provider<NotifyRepositorySomeDataChangeUseCase>
            notifyRepositorySomeDataChangeUseCaseProvider;

    private final Provider<NormalRefreshPresenter> refreshPresenterProvider;

    /**
     * The providers are stored as given and nothing is checked here. A null provider would only
     * surface when get calls it.
     */
    public ComicChannelPresenter_Factory(
            Provider<ChannelData> channelDataProvider,
            Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
            Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
            Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
            Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
            Provider<NotifyRepositorySomeDataChangeUseCase>
                    notifyRepositorySomeDataChangeUseCaseProvider,
            Provider<NormalRefreshPresenter> refreshPresenterProvider) {
        this.channelDataProvider = channelDataProvider;
        this.bookStateChangeUseCaseProvider = bookStateChangeUseCaseProvider;
        this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
        this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
        this.reportViewedIdsInNewsListUseCaseProvider = reportViewedIdsInNewsListUseCaseProvider;
        this.notifyRepositorySomeDataChangeUseCaseProvider =
                notifyRepositorySomeDataChangeUseCaseProvider;
        this.refreshPresenterProvider = refreshPresenterProvider;
    }

    /**
     * Goes through provideInstance, so each call returns a new presenter object.
     */
    @Override
    public ComicChannelPresenter get() {
        return provideInstance(
                channelDataProvider,
                bookStateChangeUseCaseProvider,
                increaseRefCountUseCaseProvider,
                decreaseRefCountUseCaseProvider,
                reportViewedIdsInNewsListUseCaseProvider,
                notifyRepositorySomeDataChangeUseCaseProvider,
                refreshPresenterProvider);
    }

    /**
     * Being static, it can build a presenter from providers without a factory object. The values
     * are fetched in parameter order, from channel data first to the refresh presenter last.
     */
    public static ComicChannelPresenter provideInstance(
            Provider<ChannelData> channelDataProvider,
            Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
            Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
            Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
            Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
            Provider<NotifyRepositorySomeDataChangeUseCase>
                    notifyRepositorySomeDataChangeUseCaseProvider,
            Provider<NormalRefreshPresenter> refreshPresenterProvider) {
        // The values are passed by position. Since the seven types all differ, passing them in the
        // wrong order would not compile.
        return new ComicChannelPresenter(
                channelDataProvider.get(),
                bookStateChangeUseCaseProvider.get(),
                increaseRefCountUseCaseProvider.get(),
                decreaseRefCountUseCaseProvider.get(),
                reportViewedIdsInNewsListUseCaseProvider.get(),
                notifyRepositorySomeDataChangeUseCaseProvider.get(),
                refreshPresenterProvider.get());
    }

    /**
     * Returns a new factory on every call, and nothing is cached.
     */
    public static ComicChannelPresenter_Factory create(
            Provider<ChannelData> channelDataProvider,
            Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
            Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
            Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
            Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
            Provider<NotifyRepositorySomeDataChangeUseCase>
                    notifyRepositorySomeDataChangeUseCaseProvider,
            Provider<NormalRefreshPresenter> refreshPresenterProvider) {
        return new ComicChannelPresenter_Factory(
                channelDataProvider,
                bookStateChangeUseCaseProvider,
                increaseRefCountUseCaseProvider,
                decreaseRefCountUseCaseProvider,
                reportViewedIdsInNewsListUseCaseProvider,
                notifyRepositorySomeDataChangeUseCaseProvider,
                refreshPresenterProvider);
    }

    /**
     * Bypasses providers entirely. The caller supplies already-built dependencies, which go
     * straight to the constructor in the same order.
     */
    public static ComicChannelPresenter newComicChannelPresenter(
            ChannelData channelData,
            ChannelBookStateChangeUseCase channelBookStateChangeUseCase,
            IncreaseRefCountUseCase increaseRefCountUseCase,
            DecreaseRefCountUseCase decreaseRefCountUseCase,
            ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
            NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
            NormalRefreshPresenter refreshPresenter) {
        return new ComicChannelPresenter(
                channelData,
                channelBookStateChangeUseCase,
                increaseRefCountUseCase,
                decreaseRefCountUseCase,
                reportViewedIdsInNewsListUseCase,
                notifyRepositorySomeDataChangeUseCase,
                refreshPresenter);
    }
}
