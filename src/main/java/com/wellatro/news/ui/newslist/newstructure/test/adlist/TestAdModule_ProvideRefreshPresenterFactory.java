/*
 * Supplies a card RefreshPresenter to Dagger by calling TestAdModule.provideRefreshPresenter with
 * a card-cache reader, a refresh use case and a load-more use case. A component builds the factory
 * once through create(). Each get() then resolves the three providers at that moment and hands
 * their results to the module, so this class keeps no presenter between calls. The static
 * provideInstance and proxy methods let the same construction run without a factory object.
 */
package com.wellatro.news.ui.newslist.newstructure.test.adlist;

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

public final class TestAdModule_ProvideRefreshPresenterFactory implements Factory<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>> {
  /**
   * Module whose provider method builds the presenter; the same module object serves every get()
   * call.
   */
  private final TestAdModule module;

  private final Provider<ReadCardCacheUseCase> readCacheUseCaseProvider;

  private final Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>> refreshUseCaseProvider;

  private final Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider;

  public TestAdModule_ProvideRefreshPresenterFactory(
      TestAdModule module,
      Provider<ReadCardCacheUseCase> readCacheUseCaseProvider,
      Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider) {
    this.module = module;
    this.readCacheUseCaseProvider = readCacheUseCaseProvider;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
  }

  @Override
  public RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> get() {
    return provideInstance(module, readCacheUseCaseProvider, refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> provideInstance(
      TestAdModule module, Provider<ReadCardCacheUseCase> readCacheUseCaseProvider,
      Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider) {
    // The providers are resolved in argument order, cache reader first, before the module method
    // runs; if one of them throws, no presenter is built.
    return proxyProvideRefreshPresenter(module, readCacheUseCaseProvider.get(), refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
  }

  public static TestAdModule_ProvideRefreshPresenterFactory create(TestAdModule module,
      Provider<ReadCardCacheUseCase> readCacheUseCaseProvider,
      Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider) {
    // Returns a new factory on every call, since each factory holds its own module and set of
    // providers.
    return new TestAdModule_ProvideRefreshPresenterFactory(module, readCacheUseCaseProvider, refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> proxyProvideRefreshPresenter(
      TestAdModule instance, ReadCardCacheUseCase readCacheUseCase,
      RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> refreshUseCase,
      LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> loadMoreUseCase) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so callers never receive a null presenter.
    return Preconditions.checkNotNull(instance.provideRefreshPresenter(readCacheUseCase, refreshUseCase, loadMoreUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
