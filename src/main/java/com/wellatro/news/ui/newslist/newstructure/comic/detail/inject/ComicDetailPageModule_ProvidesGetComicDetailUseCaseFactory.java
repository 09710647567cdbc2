/*
 * Builds a GetComicDetailUseCase for injection from a ComicDetailRepository and an io and a ui
 * Scheduler. get() calls provideInstance() with the stored module and providers, which fetches one
 * value from each provider and passes them to the module's providesGetComicDetailUseCase via the
 * proxy method. That method rejects a null result, so a returned use case is never null.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.GetComicDetailUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicDetailPageModule_ProvidesGetComicDetailUseCaseFactory implements Factory<GetComicDetailUseCase> {
  private final ComicDetailPageModule module;

  private final Provider<ComicDetailRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  /**
   * Because both scheduler providers have the same type, only their order in the constructor and
   * create() separates io from ui, and a swap compiles without complaint.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicDetailPageModule_ProvidesGetComicDetailUseCaseFactory(ComicDetailPageModule module,
      Provider<ComicDetailRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public GetComicDetailUseCase get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetComicDetailUseCase provideInstance(ComicDetailPageModule module,
      Provider<ComicDetailRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Providers are resolved left to right on every call, repository first, so any work in them
    // runs again each time a use case is requested.
    return proxyProvidesGetComicDetailUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicDetailPageModule_ProvidesGetComicDetailUseCaseFactory create(
      ComicDetailPageModule module, Provider<ComicDetailRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ComicDetailPageModule_ProvidesGetComicDetailUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetComicDetailUseCase proxyProvidesGetComicDetailUseCase(
      ComicDetailPageModule instance, ComicDetailRepository repository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // A null use case makes this throw NullPointerException with the given message rather than
    // returning.
    return Preconditions.checkNotNull(
        instance.providesGetComicDetailUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
