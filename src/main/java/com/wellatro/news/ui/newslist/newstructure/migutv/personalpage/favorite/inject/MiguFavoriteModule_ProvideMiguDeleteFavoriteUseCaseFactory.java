/*
 * Creates the delete favorite use case for injection by calling
 * MiguFavoriteModule.provideMiguDeleteFavoriteUseCase. get() goes through provideInstance, which
 * resolves the repository, the IO scheduler and the UI scheduler at call time. It then passes them
 * to the proxy method, which rejects a null return. The factory caches nothing; the component
 * wraps it to keep one use case.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.inject;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data.MiguFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguDeleteFavoriteUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MiguFavoriteModule_ProvideMiguDeleteFavoriteUseCaseFactory implements Factory<MiguDeleteFavoriteUseCase> {
  private final MiguFavoriteModule module;

  private final Provider<MiguFavoriteRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public MiguFavoriteModule_ProvideMiguDeleteFavoriteUseCaseFactory(
      MiguFavoriteModule module,
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public MiguDeleteFavoriteUseCase get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static MiguDeleteFavoriteUseCase provideInstance(
      MiguFavoriteModule module,
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // The providers are read in argument order: repository, IO scheduler, UI scheduler. The UI
    // scheduler becomes the module method's post thread scheduler.
    return proxyProvideMiguDeleteFavoriteUseCase(
        module,
        repositoryProvider.get(),
        ioSchedulerProvider.get(),
        uiSchedulerProvider.get());
  }

  public static MiguFavoriteModule_ProvideMiguDeleteFavoriteUseCaseFactory create(
      MiguFavoriteModule module,
      Provider<MiguFavoriteRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new MiguFavoriteModule_ProvideMiguDeleteFavoriteUseCaseFactory(
        module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * A null module throws NullPointerException on the method call. A null result from the module
   * method becomes a NullPointerException with the message below, so a successful return is never
   * null.
   */
  public static MiguDeleteFavoriteUseCase proxyProvideMiguDeleteFavoriteUseCase(
      MiguFavoriteModule instance,
      MiguFavoriteRepository repository,
      Scheduler ioScheduler,
      Scheduler uiScheduler) {
    return Preconditions.checkNotNull(
        instance.provideMiguDeleteFavoriteUseCase(repository, ioScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
