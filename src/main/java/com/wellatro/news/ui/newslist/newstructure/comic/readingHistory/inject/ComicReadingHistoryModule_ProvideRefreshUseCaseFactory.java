/*
 * Produces the refresh use case, typed as RefreshUseCase over ComicReadingHistory, RefreshRequest
 * and ComicHistoryResponse, for the reading-history graph. get() forwards to the static
 * provideInstance, which obtains the repository and both schedulers from providers, and then to
 * the proxy, which calls the module's provideRefreshUseCase and checks the result is not null.
 * Because only providers are stored, each get() call constructs a new ComicReadingRefreshUseCase.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicHistoryResponse;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicReadingHistoryModule_ProvideRefreshUseCaseFactory implements Factory<RefreshUseCase<ComicReadingHistory, RefreshRequest, ComicHistoryResponse>> {
  /**
   * Module instance supplying provideRefreshUseCase.
   */
  private final ComicReadingHistoryModule module;

  private final Provider<ComicReadingHistoryRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicReadingHistoryModule_ProvideRefreshUseCaseFactory(ComicReadingHistoryModule module, Provider<ComicReadingHistoryRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RefreshUseCase<ComicReadingHistory, RefreshRequest, ComicHistoryResponse> get() {
    // Static path reused here, so instance and static callers resolve dependencies identically.
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<ComicReadingHistory, RefreshRequest, ComicHistoryResponse> provideInstance(ComicReadingHistoryModule module, Provider<ComicReadingHistoryRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Resolves repository, IO scheduler and UI scheduler once each, in that order, before any
    // construction happens.
    return proxyProvideRefreshUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicReadingHistoryModule_ProvideRefreshUseCaseFactory create(ComicReadingHistoryModule module, Provider<ComicReadingHistoryRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Static counterpart of the constructor with identical arguments.
    return new ComicReadingHistoryModule_ProvideRefreshUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /** Proxies {@link ComicReadingHistoryModule#provideRefreshUseCase(ComicReadingHistoryRepository, Scheduler, Scheduler)}. */
  public static RefreshUseCase<ComicReadingHistory, RefreshRequest, ComicHistoryResponse> proxyProvideRefreshUseCase(ComicReadingHistoryModule instance, ComicReadingHistoryRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    // Throws NullPointerException with this message if the module returns null, so consumers of
    // get() can rely on a non-null use case.
    return Preconditions.checkNotNull(
        instance.provideRefreshUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
