/*
 * Dagger Factory for the get-list use case from ComicCatalogModule. get() hands the module and
 * three providers to the static provideInstance, which resolves the repository and both schedulers
 * and passes them to proxyProvideGetListUseCase. That proxy calls the module's
 * provideGetListUseCase and rejects a null result. The module instance is held because
 * provideGetListUseCase is an instance method, not a static one.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogResponse;
import com.wellatro.thor.domain.GetListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicCatalogModule_ProvideGetListUseCaseFactory
        implements
        Factory<GetListUseCase<ComicChapter, ComicCatalogRequest, ComicCatalogResponse>> {
  private final ComicCatalogModule module;

  private final Provider<ComicDetailRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicCatalogModule_ProvideGetListUseCaseFactory(
      ComicCatalogModule module,
      Provider<ComicDetailRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public GetListUseCase<ComicChapter, ComicCatalogRequest, ComicCatalogResponse> get() {
    // Nothing is cached here. Each get() resolves the providers and calls the module again, so
    // sharing one instance has to be arranged outside this class.
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetListUseCase<ComicChapter, ComicCatalogRequest, ComicCatalogResponse>
  provideInstance(
      ComicCatalogModule module,
      Provider<ComicDetailRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Providers are resolved in the order repository, IO scheduler, UI scheduler and passed by
    // position, so a mix-up here would hand the wrong scheduler to the use case.
    return proxyProvideGetListUseCase(
        module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicCatalogModule_ProvideGetListUseCaseFactory create(
      ComicCatalogModule module,
      Provider<ComicDetailRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new ComicCatalogModule_ProvideGetListUseCaseFactory(
        module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetListUseCase<ComicChapter, ComicCatalogRequest, ComicCatalogResponse>
  proxyProvideGetListUseCase(
      ComicCatalogModule instance,
      ComicDetailRepository repository,
      Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so null never reaches an injection site.
    return Preconditions.checkNotNull(
        instance.provideGetListUseCase(repository, ioScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
