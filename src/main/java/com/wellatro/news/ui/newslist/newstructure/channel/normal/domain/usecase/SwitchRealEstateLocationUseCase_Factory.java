/*
 * Dagger factory for SwitchRealEstateLocationUseCase, holding providers for the
 * RealEstateLocationRepository and the subscribe and post Schedulers. Each get call passes the
 * stored providers to provideInstance, which pulls one value from each and calls the constructor,
 * so it never returns a cached use case. create wraps providers into a factory, and
 * newSwitchRealEstateLocationUseCase builds from already resolved values.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.RealEstateLocationRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SwitchRealEstateLocationUseCase_Factory implements Factory<SwitchRealEstateLocationUseCase> {
  private final Provider<RealEstateLocationRepository> repositoryProvider;

  private final Provider<Scheduler> subscribeSchedulerProvider;

  private final Provider<Scheduler> postSchedulerProvider;

  public SwitchRealEstateLocationUseCase_Factory(
      Provider<RealEstateLocationRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> postSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.postSchedulerProvider = postSchedulerProvider;
  }

  @Override
  public SwitchRealEstateLocationUseCase get() {
    // Values are read from the providers at this moment, not when the factory was built.
    return provideInstance(repositoryProvider, subscribeSchedulerProvider, postSchedulerProvider);
  }

  public static SwitchRealEstateLocationUseCase provideInstance(
      Provider<RealEstateLocationRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> postSchedulerProvider) {
    // Argument order must match the constructor: repository, then subscribe scheduler, then post
    // scheduler; the two schedulers share a type, so a swap would not be caught.
    return new SwitchRealEstateLocationUseCase(repositoryProvider.get(), subscribeSchedulerProvider.get(), postSchedulerProvider.get());
  }

  public static SwitchRealEstateLocationUseCase_Factory create(
      Provider<RealEstateLocationRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> postSchedulerProvider) {
    return new SwitchRealEstateLocationUseCase_Factory(repositoryProvider, subscribeSchedulerProvider, postSchedulerProvider);
  }

  /**
   * Path for callers that already hold the dependencies; no provider is involved.
   */
  public static SwitchRealEstateLocationUseCase newSwitchRealEstateLocationUseCase(
      RealEstateLocationRepository repository, Scheduler subscribeScheduler,
      Scheduler postScheduler) {
    return new SwitchRealEstateLocationUseCase(repository, subscribeScheduler, postScheduler);
  }
}
