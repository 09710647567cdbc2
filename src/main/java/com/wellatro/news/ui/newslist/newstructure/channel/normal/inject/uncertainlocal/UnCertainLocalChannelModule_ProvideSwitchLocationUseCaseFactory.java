/*
 * Turns the module's use-case method into a Factory that the component can call. get forwards to
 * the static provideInstance, which pulls one value from each of the three providers and passes
 * them to proxyProvideSwitchLocationUseCase. That proxy calls the module method and rejects a null
 * result. The factory caches nothing itself, so every get() builds a new use case; reuse within a
 * component comes from the DoubleCheck wrapper placed around it.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.uncertainlocal;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.LocationRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchLocationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UnCertainLocalChannelModule_ProvideSwitchLocationUseCaseFactory implements
    Factory<SwitchLocationUseCase> {
  private final UnCertainLocalChannelModule module;

  private final Provider<LocationRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  /**
   * Stores its arguments without null checks; a null provider only fails later, when get()
   * dereferences it.
   */
  public UnCertainLocalChannelModule_ProvideSwitchLocationUseCaseFactory(
      UnCertainLocalChannelModule module,
      Provider<LocationRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public SwitchLocationUseCase get() {
    // Each call re-reads all three providers, so the result depends on what they return at that
    // moment.
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static SwitchLocationUseCase provideInstance(
      UnCertainLocalChannelModule module,
      Provider<LocationRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Resolves the repository first, then the IO scheduler, then the UI scheduler, in the same
    // order as the module method's parameters.
    return proxyProvideSwitchLocationUseCase(
        module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static UnCertainLocalChannelModule_ProvideSwitchLocationUseCaseFactory create(
      UnCertainLocalChannelModule module,
      Provider<LocationRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new UnCertainLocalChannelModule_ProvideSwitchLocationUseCaseFactory(
        module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /** Proxies {@link UnCertainLocalChannelModule#provideSwitchLocationUseCase(LocationRepository, Scheduler, Scheduler)}. */
  public static SwitchLocationUseCase proxyProvideSwitchLocationUseCase(
      UnCertainLocalChannelModule instance,
      LocationRepository repository,
      Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // If the module method returns null, this throws NullPointerException with the given message
    // instead of handing null to the component.
    return Preconditions.checkNotNull(
        instance.provideSwitchLocationUseCase(repository, ioScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
