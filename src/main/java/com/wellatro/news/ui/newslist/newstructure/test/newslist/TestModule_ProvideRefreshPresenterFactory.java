/*
 * Supplies a RefreshPresenter for Card lists by resolving a cache-reading use case, a refresh use
 * case and a load-more use case from their providers and passing them to
 * TestModule.provideRefreshPresenter. get() hands off to the static provideInstance, which
 * resolves the providers and calls proxyProvideRefreshPresenter. The constructor and create() only
 * store the module and providers. No presenter is kept here, so every get() resolves all three
 * providers again and calls the module method anew. A null result from the module becomes a
 * NullPointerException instead of reaching the caller.
 */
package com.wellatro.news.ui.newslist.newstructure.test.newslist;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.domain.ReadCardCacheUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TestModule_ProvideRefreshPresenterFactory
    implements Factory<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>> {
  /**
   * The module whose provideRefreshPresenter builds the result; every get() calls this same
   * instance.
   */
  private final TestModule module;

  private final Provider<ReadCardCacheUseCase> readCacheUseCaseProvider;

  private final Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
      refreshUseCaseProvider;

  private final Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
      loadMoreUseCaseProvider;

  public TestModule_ProvideRefreshPresenterFactory(
      TestModule module,
      Provider<ReadCardCacheUseCase> readCacheUseCaseProvider,
      Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
          loadMoreUseCaseProvider) {
    this.module = module;
    this.readCacheUseCaseProvider = readCacheUseCaseProvider;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
  }

  /**
   * Goes through the static provideInstance so the same wiring works without a factory object.
   */
  @Override
  public RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> get() {
    return provideInstance(
        module,
        readCacheUseCaseProvider,
        refreshUseCaseProvider,
        loadMoreUseCaseProvider);
  }

  /**
   * Resolves the providers in the order cache reader, refresh, load more, so an exception from any
   * of them stops the work before the module method runs.
   */
  public static RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> provideInstance(
      TestModule module,
      Provider<ReadCardCacheUseCase> readCacheUseCaseProvider,
      Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
          loadMoreUseCaseProvider) {
    return proxyProvideRefreshPresenter(
        module,
        readCacheUseCaseProvider.get(),
        refreshUseCaseProvider.get(),
        loadMoreUseCaseProvider.get());
  }

  /**
   * Only wraps its arguments; no provider is resolved until get() is called.
   */
  public static TestModule_ProvideRefreshPresenterFactory create(
      TestModule module,
      Provider<ReadCardCacheUseCase> readCacheUseCaseProvider,
      Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
          loadMoreUseCaseProvider) {
    return new TestModule_ProvideRefreshPresenterFactory(
        module,
        readCacheUseCaseProvider,
        refreshUseCaseProvider,
        loadMoreUseCaseProvider);
  }

  /**
   * Takes use cases that are already resolved and calls the module directly, for callers that hold
   * values rather than providers.
   */
  public static RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>
      proxyProvideRefreshPresenter(
          TestModule instance,
          ReadCardCacheUseCase readCacheUseCase,
          RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> refreshUseCase,
          LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> loadMoreUseCase) {
    // Preconditions.checkNotNull throws with this message if provideRefreshPresenter returns null.
    return Preconditions.checkNotNull(
        instance.provideRefreshPresenter(readCacheUseCase, refreshUseCase, loadMoreUseCase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
