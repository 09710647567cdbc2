/*
 * Builds FetchTwoColumnHotWordChannelUseCase instances for Dagger from three providers: the
 * repository, the subscribe scheduler and the post scheduler. get() delegates to provideInstance,
 * which pulls one value from each provider and calls the constructor, so each get() call makes a
 * new instance. create wraps the providers in a new factory, and
 * newFetchTwoColumnHotWordChannelUseCase builds from values that are already resolved.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.RecommendChannelRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class FetchTwoColumnHotWordChannelUseCase_Factory implements Factory<FetchTwoColumnHotWordChannelUseCase> {
  private final Provider<RecommendChannelRepository> repositoryProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  private final Provider<Scheduler> postSchedulerProvider;

  public FetchTwoColumnHotWordChannelUseCase_Factory(
      Provider<RecommendChannelRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> postSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.postSchedulerProvider = postSchedulerProvider;
  }

  @Override
  public FetchTwoColumnHotWordChannelUseCase get() {
    return provideInstance(repositoryProvider, subscribeSchedulerProvider, postSchedulerProvider);
  }

  public static FetchTwoColumnHotWordChannelUseCase provideInstance(
      Provider<RecommendChannelRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> postSchedulerProvider) {
    // The providers are read in argument order, repository first, on every call, and nothing is
    // cached in this factory.
    return new FetchTwoColumnHotWordChannelUseCase(
        repositoryProvider.get(), subscribeSchedulerProvider.get(), postSchedulerProvider.get());
  }

  public static FetchTwoColumnHotWordChannelUseCase_Factory create(
      Provider<RecommendChannelRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> postSchedulerProvider) {
    return new FetchTwoColumnHotWordChannelUseCase_Factory(
        repositoryProvider, subscribeSchedulerProvider, postSchedulerProvider);
  }

  public static FetchTwoColumnHotWordChannelUseCase newFetchTwoColumnHotWordChannelUseCase(
      RecommendChannelRepository repository,
      Scheduler subscribeScheduler,
      Scheduler postScheduler) {
    return new FetchTwoColumnHotWordChannelUseCase(repository, subscribeScheduler, postScheduler);
  }
}
