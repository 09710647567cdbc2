/*
 * Factory that builds a ReportViewedIdsInNewsListUseCase from a ChannelModule and a provider of
 * the UI scheduler. get() resolves the scheduler and passes it to the module method, which
 * constructs a new use case. The factory holds no instance between calls, so any sharing depends
 * on the scope of the component that wraps it.
 */
package com.wellatro.news.ui.newslist.newstructure.channel;

import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory implements Factory<ReportViewedIdsInNewsListUseCase> {
  private final ChannelModule module;

  /**
   * Queried on every get(), so the scheduler is looked up again each time a use case is created.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory(ChannelModule module, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ReportViewedIdsInNewsListUseCase get() {
    return provideInstance(module, uiSchedulerProvider);
  }

  public static ReportViewedIdsInNewsListUseCase provideInstance(ChannelModule module, Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvideReportViewedIdsInNewsListUseCase(module, uiSchedulerProvider.get());
  }

  public static ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory create(ChannelModule module, Provider<Scheduler> uiSchedulerProvider) {
    return new ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory(module, uiSchedulerProvider);
  }

  public static ReportViewedIdsInNewsListUseCase proxyProvideReportViewedIdsInNewsListUseCase(ChannelModule instance, Scheduler uiScheduler) {
    // Rejects a null result with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideReportViewedIdsInNewsListUseCase(uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
