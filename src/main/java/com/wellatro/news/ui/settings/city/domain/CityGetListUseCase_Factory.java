/*
 * Dagger Factory for CityGetListUseCase that keeps one provider per constructor argument and
 * resolves all three again on each get().
 */
package com.wellatro.news.ui.settings.city.domain;

import com.wellatro.news.ui.settings.city.data.CityRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class CityGetListUseCase_Factory implements Factory<CityGetListUseCase> {
  private final Provider<CityRepository> repositoryProvider;

  /**
   * Both scheduler providers have the type Provider<Scheduler>. Swapping them still compiles, but
   * it reverses which scheduler becomes the thread scheduler and which becomes the post-thread
   * scheduler.
   */
  private final Provider<Scheduler> threadSchedulerProvider;

  private final Provider<Scheduler> postThreadSchedulerProvider;

  public CityGetListUseCase_Factory(
      Provider<CityRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.threadSchedulerProvider = threadSchedulerProvider;
    this.postThreadSchedulerProvider = postThreadSchedulerProvider;
  }

  @Override
  public CityGetListUseCase get() {
    return provideInstance(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Values are passed in constructor order: repository, then thread scheduler, then post-thread
   * scheduler.
   */
  public static CityGetListUseCase provideInstance(
      Provider<CityRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new CityGetListUseCase(
        repositoryProvider.get(),
        threadSchedulerProvider.get(),
        postThreadSchedulerProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike CityLocalDataSource_Factory, which reuses one
   * instance.
   */
  public static CityGetListUseCase_Factory create(
      Provider<CityRepository> repositoryProvider,
      Provider<Scheduler> threadSchedulerProvider,
      Provider<Scheduler> postThreadSchedulerProvider) {
    return new CityGetListUseCase_Factory(
        repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider);
  }

  /**
   * Builds the use case directly from ready values, with no providers involved.
   */
  public static CityGetListUseCase newCityGetListUseCase(CityRepository repository, Scheduler
      threadScheduler, Scheduler postThreadScheduler) {
    return new CityGetListUseCase(repository, threadScheduler, postThreadScheduler);
  }
}
