/*
 * Dagger factory that builds MiguTvChannelListLoadMoreUseCase from three providers: one for the
 * repository and two for Scheduler. The two scheduler providers share a type and are told apart
 * only by their position and by how they were supplied where the factory is created. get() defers
 * to provideInstance, which pulls one value from each provider and calls the constructor, so every
 * get() returns a new use case.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.domain.usecase.rightchannel;

import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MiguTvChannelListLoadMoreUseCase_Factory
    implements Factory<MiguTvChannelListLoadMoreUseCase> {
  private final Provider<MiguTvChannelRepository> repositoryProvider;

  /**
   * This is passed as the constructor's second argument, the thread scheduler. Swapping it with
   * postThreadSchedulerProvider would still compile, since both are Provider<Scheduler>, and would
   * silently exchange the two schedulers.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public MiguTvChannelListLoadMoreUseCase_Factory(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public MiguTvChannelListLoadMoreUseCase get() {
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  public static MiguTvChannelListLoadMoreUseCase provideInstance(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new MiguTvChannelListLoadMoreUseCase(
        repositoryProvider.get(),
        threadSchedulerProvider.get(),
        postThreadSchedulerProvider.get());
  }

  public static MiguTvChannelListLoadMoreUseCase_Factory create(
      Provider<MiguTvChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new MiguTvChannelListLoadMoreUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Builds the use case directly from ready values, without going through providers.
   */
  public static MiguTvChannelListLoadMoreUseCase newMiguTvChannelListLoadMoreUseCase(
      MiguTvChannelRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new MiguTvChannelListLoadMoreUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
