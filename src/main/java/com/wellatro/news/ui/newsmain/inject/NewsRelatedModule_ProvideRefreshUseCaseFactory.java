/*
 * Supplies the refresh use case for the related-news screen to the dependency graph. Each get()
 * call pulls the repository, the IO scheduler and the UI scheduler from their providers and hands
 * them to NewsRelatedModule.provideRefreshUseCase. A null result from that method is rejected. The
 * static helpers let a caller build the value without a factory instance, or build the factory
 * itself from providers.
 */
package com.wellatro.news.ui.newsmain.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newsmain.data.NewsRelatedRepository;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedResponse;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class NewsRelatedModule_ProvideRefreshUseCaseFactory implements Factory<RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> {
  private final NewsRelatedModule module;

  private final Provider<NewsRelatedRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public NewsRelatedModule_ProvideRefreshUseCaseFactory(NewsRelatedModule module,
      Provider<NewsRelatedRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> get() {
    // No result is stored here, so each call asks the providers and the module again.
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> provideInstance(
      NewsRelatedModule module, Provider<NewsRelatedRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // The module method takes the repository, the IO scheduler and the UI scheduler in that order.
    // Passing the two Scheduler providers swapped would still compile, so keep this order.
    return proxyProvideRefreshUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static NewsRelatedModule_ProvideRefreshUseCaseFactory create(NewsRelatedModule module,
      Provider<NewsRelatedRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new NewsRelatedModule_ProvideRefreshUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> proxyProvideRefreshUseCase(
      NewsRelatedModule instance, NewsRelatedRepository repository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // A null from the module method becomes a NullPointerException carrying this message instead
    // of being handed to consumers.
    return Preconditions.checkNotNull(instance.provideRefreshUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
