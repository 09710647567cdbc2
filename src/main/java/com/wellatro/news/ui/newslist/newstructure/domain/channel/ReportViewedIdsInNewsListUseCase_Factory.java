/*
 * Dagger factory that builds ReportViewedIdsInNewsListUseCase from a UI scheduler, either per
 * get() call through a provider or through static helpers that take the provider or the scheduler
 * directly.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.channel;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ReportViewedIdsInNewsListUseCase_Factory implements Factory<ReportViewedIdsInNewsListUseCase> {
  private final Provider<Scheduler> uiSchedulerProvider;

  public ReportViewedIdsInNewsListUseCase_Factory(Provider<Scheduler> uiSchedulerProvider) {
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ReportViewedIdsInNewsListUseCase get() {
    // Each call asks the provider for a scheduler and builds a new use case.
    return provideInstance(uiSchedulerProvider);
  }

  public static ReportViewedIdsInNewsListUseCase provideInstance(
      Provider<Scheduler> uiSchedulerProvider) {
    return new ReportViewedIdsInNewsListUseCase(uiSchedulerProvider.get());
  }

  public static ReportViewedIdsInNewsListUseCase_Factory create(
      Provider<Scheduler> uiSchedulerProvider) {
    return new ReportViewedIdsInNewsListUseCase_Factory(uiSchedulerProvider);
  }

  /**
   * Builds straight from a scheduler, with no provider involved.
   */
  public static ReportViewedIdsInNewsListUseCase newReportViewedIdsInNewsListUseCase(
      Scheduler uiScheduler) {
    return new ReportViewedIdsInNewsListUseCase(uiScheduler);
  }
}
