/*
 * Supplies the IncreaseRefCountUseCase for the direct Vine screen from a VineDirectRepository and
 * a UI scheduler, through VineDirectModule.provideIncreaseRefCountUseCase. get delegates to
 * provideInstance, which resolves both providers on each call and passes them to the proxy method;
 * a null result from the module becomes a NullPointerException.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineDirectModule_ProvideIncreaseRefCountUseCaseFactory
    implements Factory<IncreaseRefCountUseCase> {
  private final VineDirectModule module;

  private final Provider<VineDirectRepository> repositoryProvider;

  /**
   * The only scheduler dependency; no IO scheduler is taken, matching the decrease factory.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public VineDirectModule_ProvideIncreaseRefCountUseCaseFactory(VineDirectModule module,
      Provider<VineDirectRepository> repositoryProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public IncreaseRefCountUseCase get() {
    return provideInstance(module, repositoryProvider, uiSchedulerProvider);
  }

  public static IncreaseRefCountUseCase provideInstance(VineDirectModule module,
      Provider<VineDirectRepository> repositoryProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Both providers are resolved at call time, repository first; no instance is kept between
    // calls.
    return proxyProvideIncreaseRefCountUseCase(module, repositoryProvider.get(), uiSchedulerProvider.get());
  }

  public static VineDirectModule_ProvideIncreaseRefCountUseCaseFactory create(
      VineDirectModule module, Provider<VineDirectRepository> repositoryProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Construction only wires providers, so a missing binding shows up at the first get.
    return new VineDirectModule_ProvideIncreaseRefCountUseCaseFactory(module, repositoryProvider, uiSchedulerProvider);
  }

  public static IncreaseRefCountUseCase proxyProvideIncreaseRefCountUseCase(
      VineDirectModule instance, VineDirectRepository repository, Scheduler uiScheduler) {
    return Preconditions.checkNotNull(instance.provideIncreaseRefCountUseCase(repository, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
