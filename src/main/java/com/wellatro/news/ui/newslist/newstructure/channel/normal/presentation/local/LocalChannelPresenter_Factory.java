/*
 * Builds LocalChannelPresenter objects from eight providers, one for each constructor argument.
 * get() and provideInstance resolve every provider in constructor order and then call the
 * constructor. The constructor is package-private, so only code in this package can reach it.
 * create wraps the providers in a new factory. newLocalChannelPresenter builds a presenter from
 * values that are already resolved and uses no providers.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchLocationUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalChannelPresenter_Factory implements Factory<LocalChannelPresenter> {
  /**
   * Each provider field feeds the constructor argument of the same name and is read only through
   * provideInstance.
   */
  private final Provider<ChannelData> channelDataProvider;

  private final Provider<SwitchLocationUseCase> switchLocationUseCaseProvider;

  private final Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private final Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider;

  private final Provider<NotifyRepositorySomeDataChangeUseCase>
      notifyRepositorySomeDataChangeUseCaseProvider;

  private final Provider<NormalRefreshPresenter> refreshPresenterProvider;

  public LocalChannelPresenter_Factory(
      Provider<ChannelData> channelDataProvider,
      Provider<SwitchLocationUseCase> switchLocationUseCaseProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<NotifyRepositorySomeDataChangeUseCase>
          notifyRepositorySomeDataChangeUseCaseProvider,
      Provider<NormalRefreshPresenter> refreshPresenterProvider) {
    // Providers are stored as given with no null check, so a null provider fails only when get()
    // is called.
    this.channelDataProvider = channelDataProvider;
    this.switchLocationUseCaseProvider = switchLocationUseCaseProvider;
    this.bookStateChangeUseCaseProvider = bookStateChangeUseCaseProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
    this.reportViewedIdsInNewsListUseCaseProvider = reportViewedIdsInNewsListUseCaseProvider;
    this.notifyRepositorySomeDataChangeUseCaseProvider =
        notifyRepositorySomeDataChangeUseCaseProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  @Override
  public LocalChannelPresenter get() {
    // Delegates to the static provideInstance, so instance and static callers share one
    // construction path.
    return provideInstance(
        channelDataProvider,
        switchLocationUseCaseProvider,
        bookStateChangeUseCaseProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider,
        reportViewedIdsInNewsListUseCaseProvider,
        notifyRepositorySomeDataChangeUseCaseProvider,
        refreshPresenterProvider);
  }

  /**
   * Arguments must follow the constructor order: channel data, switch-location use case,
   * book-state, increase and decrease ref-count, viewed-ids report, data-change notify, then the
   * refresh presenter. Every parameter type differs, so a misordered argument fails to compile.
   */
  public static LocalChannelPresenter provideInstance(
      Provider<ChannelData> channelDataProvider,
      Provider<SwitchLocationUseCase> switchLocationUseCaseProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<NotifyRepositorySomeDataChangeUseCase>
          notifyRepositorySomeDataChangeUseCaseProvider,
      Provider<NormalRefreshPresenter> refreshPresenterProvider) {
    // Each call produces a new presenter and calls get() once on each provider, in argument order.
    // An exception from any provider aborts before the constructor runs, and each provider's scope
    // decides whether its argument is fresh or shared.
    return new LocalChannelPresenter(
        channelDataProvider.get(),
        switchLocationUseCaseProvider.get(),
        bookStateChangeUseCaseProvider.get(),
        increaseRefCountUseCaseProvider.get(),
        decreaseRefCountUseCaseProvider.get(),
        reportViewedIdsInNewsListUseCaseProvider.get(),
        notifyRepositorySomeDataChangeUseCaseProvider.get(),
        refreshPresenterProvider.get());
  }

  /**
   * Only stores the providers. Nothing is resolved until get() is called.
   */
  public static LocalChannelPresenter_Factory create(
      Provider<ChannelData> channelDataProvider,
      Provider<SwitchLocationUseCase> switchLocationUseCaseProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<NotifyRepositorySomeDataChangeUseCase>
          notifyRepositorySomeDataChangeUseCaseProvider,
      Provider<NormalRefreshPresenter> refreshPresenterProvider) {
    return new LocalChannelPresenter_Factory(
        channelDataProvider,
        switchLocationUseCaseProvider,
        bookStateChangeUseCaseProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider,
        reportViewedIdsInNewsListUseCaseProvider,
        notifyRepositorySomeDataChangeUseCaseProvider,
        refreshPresenterProvider);
  }

  /**
   * Takes values that are already resolved, so no provider is touched. It maps one to one onto the
   * constructor and gives callers outside this package a way to reach its package-private access.
   */
  public static LocalChannelPresenter newLocalChannelPresenter(
      ChannelData channelData,
      SwitchLocationUseCase switchLocationUseCase,
      ChannelBookStateChangeUseCase bookStateChangeUseCase,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase,
      ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
      NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
      NormalRefreshPresenter refreshPresenter) {
    return new LocalChannelPresenter(
        channelData,
        switchLocationUseCase,
        bookStateChangeUseCase,
        increaseRefCountUseCase,
        decreaseRefCountUseCase,
        reportViewedIdsInNewsListUseCase,
        notifyRepositorySomeDataChangeUseCase,
        refreshPresenter);
  }
}
