/*
 * Builds SwitchLocationUseCase objects for Dagger from three providers: a LocationRepository, a
 * subscribe Scheduler and a post Scheduler. get passes the stored providers to the static
 * provideInstance, which reads each provider once and calls the constructor, so each get call
 * yields a newly constructed use case. create wraps providers in a factory, while
 * newSwitchLocationUseCase skips providers and takes ready values.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.LocationRepository;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SwitchLocationUseCase_Factory implements Factory<SwitchLocationUseCase> {
  private final Provider<LocationRepository> repositoryProvider;

  /**
   * Supplies the scheduler handed to the use case as its second constructor argument.
   */
  private final Provider<Scheduler> subscribeSchedulerProvider;

  private final Provider<Scheduler> postSchedulerProvider;

  public SwitchLocationUseCase_Factory(Provider<LocationRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> postSchedulerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subscribeSchedulerProvider = subscribeSchedulerProvider;
    this.postSchedulerProvider = postSchedulerProvider;
  }

  @Override
  public SwitchLocationUseCase get() {
    return provideInstance(repositoryProvider, subscribeSchedulerProvider, postSchedulerProvider);
  }

  public static SwitchLocationUseCase provideInstance(
      Provider<LocationRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> postSchedulerProvider) {
    // Both schedulers have the same Scheduler type, so swapping the second and third arguments
    // would still compile but would exchange the subscribe and post schedulers.
    return new SwitchLocationUseCase(repositoryProvider.get(), subscribeSchedulerProvider.get(), postSchedulerProvider.get());
  }

  public static SwitchLocationUseCase_Factory create(
      Provider<LocationRepository> repositoryProvider,
      Provider<Scheduler> subscribeSchedulerProvider,
      Provider<Scheduler> postSchedulerProvider) {
    return new SwitchLocationUseCase_Factory(repositoryProvider, subscribeSchedulerProvider, postSchedulerProvider);
  }

  public static SwitchLocationUseCase newSwitchLocationUseCase(LocationRepository repository,
      Scheduler subscribeScheduler, Scheduler postScheduler) {
    return new SwitchLocationUseCase(repository, subscribeScheduler, postScheduler);
  }
}
