/*
 * Supplies the load-more use case for the related list. get hands the stored module and the three
 * providers to provideInstance, which resolves the repository and both schedulers. They then pass
 * through proxyProvideLoadMoreUseCase to the module, and a null result is rejected. The factory
 * holds no instance, so every get call yields a new use case.
 */
package com.wellatro.news.ui.newsmain.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newsmain.data.NewsRelatedRepository;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedResponse;
import com.wellatro.thor.domain.LoadMoreUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class NewsRelatedModule_ProvideLoadMoreUseCaseFactory implements Factory<LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> {
  private final NewsRelatedModule module;

  private final Provider<NewsRelatedRepository> repositoryProvider;

  /**
   * Only argument position separates the two Scheduler providers: the IO one comes first, matching
   * the module method's parameters, and a swapped pair at the call site would still compile.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public NewsRelatedModule_ProvideLoadMoreUseCaseFactory(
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
   * Uses the same static chain that callers without a factory instance can use.
   */
  @Override
  public LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Calls the three providers' get in argument order, so the repository is obtained before either
   * scheduler; an exception from any provider ends the build here.
   */
  public static LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> provideInstance(
      NewsRelatedModule module,
      Provider<NewsRelatedRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvideLoadMoreUseCase(
        module,
        repositoryProvider.get(),
        ioSchedulerProvider.get(),
        uiSchedulerProvider.get());
  }

  /**
   * Builds a factory that holds the providers unresolved until its get is first called.
   */
  public static NewsRelatedModule_ProvideLoadMoreUseCaseFactory create(
      NewsRelatedModule module,
      Provider<NewsRelatedRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new NewsRelatedModule_ProvideLoadMoreUseCaseFactory(
        module,
        repositoryProvider,
        ioSchedulerProvider,
        uiSchedulerProvider);
  }

  /**
   * The null check throws a NullPointerException carrying the message only when the module returns
   * null; provideLoadMoreUseCase always returns a new LoadMoreUseCase, so it passes.
   */
  public static LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> proxyProvideLoadMoreUseCase(
      NewsRelatedModule instance,
      NewsRelatedRepository repository,
      Scheduler ioScheduler,
      Scheduler uiScheduler) {
    return Preconditions.checkNotNull(
        instance.provideLoadMoreUseCase(repository, ioScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
