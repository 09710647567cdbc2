/*
 * Produces the list-loading use case, typed as GetListUseCase over ComicReadingHistory,
 * RefreshRequest and ComicHistoryResponse, by feeding provider-supplied dependencies into the
 * module's provideLoadMoreUseCase. The flow runs get() to provideInstance, which pulls a
 * repository, an IO scheduler and a UI scheduler, then to the proxy, which invokes the module and
 * enforces a non-null result. The factory stores only the module and the three providers, so every
 * get() call builds a fresh ComicReadingGetListUseCase.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicHistoryResponse;
import com.wellatro.thor.domain.GetListUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ComicReadingHistoryModule_ProvideLoadMoreUseCaseFactory implements Factory<GetListUseCase<ComicReadingHistory, RefreshRequest, ComicHistoryResponse>> {
  /**
   * Module whose provideLoadMoreUseCase decides the concrete class returned.
   */
  private final ComicReadingHistoryModule module;

  private final Provider<ComicReadingHistoryRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicReadingHistoryModule_ProvideLoadMoreUseCaseFactory(ComicReadingHistoryModule module, Provider<ComicReadingHistoryRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public GetListUseCase<ComicReadingHistory, RefreshRequest, ComicHistoryResponse> get() {
    // Callers see only the GetListUseCase interface, even though the module constructs a
    // ComicReadingGetListUseCase.
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetListUseCase<ComicReadingHistory, RefreshRequest, ComicHistoryResponse> provideInstance(ComicReadingHistoryModule module, Provider<ComicReadingHistoryRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Calls each provider's get() once per invocation, in the order repository, IO scheduler, UI
    // scheduler. Provider failures propagate unchanged.
    return proxyProvideLoadMoreUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicReadingHistoryModule_ProvideLoadMoreUseCaseFactory create(ComicReadingHistoryModule module, Provider<ComicReadingHistoryRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Same result as calling the constructor directly.
    return new ComicReadingHistoryModule_ProvideLoadMoreUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /** Proxies {@link ComicReadingHistoryModule#provideLoadMoreUseCase(ComicReadingHistoryRepository, Scheduler, Scheduler)}. */
  public static GetListUseCase<ComicReadingHistory, RefreshRequest, ComicHistoryResponse> proxyProvideLoadMoreUseCase(ComicReadingHistoryModule instance, ComicReadingHistoryRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    // A null from the module method becomes a NullPointerException carrying this message rather
    // than a null handed to the caller.
    return Preconditions.checkNotNull(
        instance.provideLoadMoreUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
