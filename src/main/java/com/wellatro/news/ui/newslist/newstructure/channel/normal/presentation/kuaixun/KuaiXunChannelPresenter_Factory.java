/*
 * Builds KuaiXunChannelPresenter instances from providers for each of its seven constructor
 * arguments, so the channel data, the five use cases and the refresh presenter are resolved only
 * when a presenter is requested. get delegates to provideInstance, create wraps the providers in a
 * factory, and newKuaiXunChannelPresenter takes ready-made values. The class sits in the
 * presenter's package because that constructor is package-private.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaixun;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * No presenter is cached here, so every get() returns a new KuaiXunChannelPresenter; any sharing
 * within a scope has to come from whoever wraps this factory.
 */
public final class KuaiXunChannelPresenter_Factory implements Factory<KuaiXunChannelPresenter> {
  /**
   * One provider per constructor parameter, in the same order the constructor declares them.
   */
  private final Provider<ChannelData> channelDataProvider;
  private final Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider;
  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;
  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;
  private final Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider;
  private final Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;
  private final Provider<NormalRefreshPresenter> refreshPresenterProvider;
  /**
   * Only stores the providers; none is called until get() runs.
   */
  public KuaiXunChannelPresenter_Factory(Provider<ChannelData> channelDataProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider, 
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, 
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider, 
      Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider,
      Provider<NormalRefreshPresenter> refreshPresenterProvider) {
    this.channelDataProvider = channelDataProvider;
    this.bookStateChangeUseCaseProvider = bookStateChangeUseCaseProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
    this.reportViewedIdsInNewsListUseCaseProvider = reportViewedIdsInNewsListUseCaseProvider;
    this.notifyRepositorySomeDataChangeUseCaseProvider = notifyRepositorySomeDataChangeUseCaseProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
  }

  @Override
  public KuaiXunChannelPresenter get() {
    // Passes its own stored providers to the static method, so get() and provideInstance build
    // presenters the same way.
    return provideInstance(channelDataProvider, bookStateChangeUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, reportViewedIdsInNewsListUseCaseProvider, notifyRepositorySomeDataChangeUseCaseProvider, refreshPresenterProvider);
  }

  /**
   * Resolves each provider exactly once, left to right in parameter order, and passes the values
   * straight into the constructor. The providers are not checked for null here, so a missing
   * binding surfaces when its get() is called.
   */
  public static KuaiXunChannelPresenter provideInstance(Provider<ChannelData> channelDataProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider, 
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, 
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider, 
      Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider,
      Provider<NormalRefreshPresenter> refreshPresenterProvider) {
    return new KuaiXunChannelPresenter(channelDataProvider.get(), bookStateChangeUseCaseProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get(), reportViewedIdsInNewsListUseCaseProvider.get(), notifyRepositorySomeDataChangeUseCaseProvider.get(), refreshPresenterProvider.get());
  }

  /**
   * Static counterpart of the constructor, which lets callers build the factory without naming the
   * class with new.
   */
  public static KuaiXunChannelPresenter_Factory create(Provider<ChannelData> channelDataProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider, 
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, 
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider, 
      Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider,
      Provider<NormalRefreshPresenter> refreshPresenterProvider) {
    return new KuaiXunChannelPresenter_Factory(channelDataProvider, bookStateChangeUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, reportViewedIdsInNewsListUseCaseProvider, notifyRepositorySomeDataChangeUseCaseProvider, refreshPresenterProvider);
  }

  /**
   * Skips providers entirely: the caller supplies the seven resolved values, and each call builds
   * one new presenter from them.
   */
  public static KuaiXunChannelPresenter newKuaiXunChannelPresenter(ChannelData channelData,
      ChannelBookStateChangeUseCase bookStateChangeUseCase,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase,
      ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
      NotifyRepositorySomeDataChangeUseCase notifyRepositorySomeDataChangeUseCase,
      NormalRefreshPresenter refreshPresenter) {
    return new KuaiXunChannelPresenter(channelData, bookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, reportViewedIdsInNewsListUseCase, notifyRepositorySomeDataChangeUseCase, refreshPresenter);
  }
}
