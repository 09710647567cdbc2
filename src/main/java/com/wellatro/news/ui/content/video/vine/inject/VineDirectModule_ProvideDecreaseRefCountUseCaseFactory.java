/*
 * Supplies the DecreaseRefCountUseCase for the direct Vine screen by resolving a
 * VineDirectRepository and a UI scheduler and passing them to
 * VineDirectModule.provideDecreaseRefCountUseCase. The call runs from get to provideInstance to
 * the proxy method, resolves the providers on every call, caches nothing, and turns a null result
 * into a NullPointerException.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineDirectModule_ProvideDecreaseRefCountUseCaseFactory
    implements Factory<DecreaseRefCountUseCase> {
  private final VineDirectModule module;

  private final Provider<VineDirectRepository> repositoryProvider;

  /**
   * Only a UI scheduler is requested; unlike the refresh, load-more and update factories, there is
   * no IO scheduler provider here.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public VineDirectModule_ProvideDecreaseRefCountUseCaseFactory(VineDirectModule module,
      Provider<VineDirectRepository> repositoryProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public DecreaseRefCountUseCase get() {
    return provideInstance(module, repositoryProvider, uiSchedulerProvider);
  }

  public static DecreaseRefCountUseCase provideInstance(VineDirectModule module,
      Provider<VineDirectRepository> repositoryProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // The repository is resolved before the scheduler, and both are fetched again on every call.
    return proxyProvideDecreaseRefCountUseCase(module, repositoryProvider.get(), uiSchedulerProvider.get());
  }

  public static VineDirectModule_ProvideDecreaseRefCountUseCaseFactory create(
      VineDirectModule module, Provider<VineDirectRepository> repositoryProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Stores the providers without resolving them.
    return new VineDirectModule_ProvideDecreaseRefCountUseCaseFactory(module, repositoryProvider, uiSchedulerProvider);
  }

  public static DecreaseRefCountUseCase proxyProvideDecreaseRefCountUseCase(
      VineDirectModule instance, VineDirectRepository repository, Scheduler uiScheduler) {
    return Preconditions.checkNotNull(instance.provideDecreaseRefCountUseCase(repository, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
