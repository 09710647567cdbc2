/*
 * Builds LockScreenRefreshUseCase for Dagger from a repository provider and two scheduler
 * providers. Both scheduler providers have the same Scheduler type, so position alone decides
 * which one feeds the constructor's threadScheduler argument and which feeds postThreadScheduler;
 * swapping them at create() would compile but mix up the two.
 */
package com.wellatro.news.lockscreen.feed.domain;

import com.wellatro.news.lockscreen.feed.data.LockScreenChannelRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class LockScreenRefreshUseCase_Factory implements Factory<LockScreenRefreshUseCase> {
  /**
   * Source of the repository passed to the use case.
   */
  private final Provider<LockScreenChannelRepository> repositoryProvider;

  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public LockScreenRefreshUseCase_Factory(
      Provider<LockScreenChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  /**
   * Each call resolves all three providers and builds a new use case.
   */
  @Override
  public LockScreenRefreshUseCase get() {
    return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Calls get() on each provider in the order repository, thread, post-thread.
   */
  public static LockScreenRefreshUseCase provideInstance(
      Provider<LockScreenChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new LockScreenRefreshUseCase(
        repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
  }

  /**
   * Stores the three providers; nothing is built until get().
   */
  public static LockScreenRefreshUseCase_Factory create(
      Provider<LockScreenChannelRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new LockScreenRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Builds directly from ready instances, with no providers involved.
   */
  public static LockScreenRefreshUseCase newLockScreenRefreshUseCase(
      LockScreenChannelRepository repository,
      Scheduler threadScheduler,
      Scheduler postThreadScheduler) {
    return new LockScreenRefreshUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
