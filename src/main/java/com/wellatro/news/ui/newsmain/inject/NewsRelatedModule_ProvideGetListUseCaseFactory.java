/*
 * Supplies the list use case. get resolves the repository and both schedulers from their
 * providers, passes them to NewsRelatedModule.provideGetListUseCase and rejects a null result.
 * Nothing is cached, so each get call builds a new use case from freshly requested dependencies.
 */
package com.wellatro.news.ui.newsmain.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newsmain.data.NewsRelatedRepository;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedResponse;
import com.wellatro.thor.domain.GetListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class NewsRelatedModule_ProvideGetListUseCaseFactory implements Factory<GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> {
  private final NewsRelatedModule module;

  private final Provider<NewsRelatedRepository> repositoryProvider;

  /**
   * Both scheduler providers share the Scheduler type, so only their position tells them apart:
   * the constructor takes the IO provider before the UI provider, and a swapped pair would still
   * compile.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public NewsRelatedModule_ProvideGetListUseCaseFactory(
      NewsRelatedModule module,
      Provider<NewsRelatedRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  /**
   * Forwards to the static path with the stored module and providers.
   */
  @Override
  public GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Resolves the repository, the IO scheduler and then the UI scheduler in that order; a failure
   * in any provider stops the build before the module is reached.
   */
  public static GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> provideInstance(
      NewsRelatedModule module,
      Provider<NewsRelatedRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvideGetListUseCase(
        module,
        repositoryProvider.get(),
        ioSchedulerProvider.get(),
        uiSchedulerProvider.get());
  }

  /**
   * Static equivalent of the constructor; no dependency is resolved until get is called.
   */
  public static NewsRelatedModule_ProvideGetListUseCaseFactory create(
      NewsRelatedModule module,
      Provider<NewsRelatedRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new NewsRelatedModule_ProvideGetListUseCaseFactory(
        module,
        repositoryProvider,
        ioSchedulerProvider,
        uiSchedulerProvider);
  }

  /**
   * Works on resolved values; checkNotNull throws a NullPointerException with the given message
   * only if the module returns null, which the shown module method never does.
   */
  public static GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> proxyProvideGetListUseCase(
      NewsRelatedModule instance,
      NewsRelatedRepository repository,
      Scheduler ioScheduler,
      Scheduler uiScheduler) {
    return Preconditions.checkNotNull(
        instance.provideGetListUseCase(repository, ioScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
