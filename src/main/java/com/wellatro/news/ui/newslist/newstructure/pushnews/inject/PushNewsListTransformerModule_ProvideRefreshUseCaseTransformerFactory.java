/*
 * Supplies the refresh transformer set: get() reads RefreshData from its provider and passes it to
 * PushNewsListTransformerModule.provideRefreshUseCaseTransformer, then rejects a null result. The
 * static methods let a caller build the set from a module and a provider, or from a module and a
 * plain RefreshData, without creating a factory. Nothing is cached in this class; reuse comes from
 * the scope on the module method.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.inject;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class PushNewsListTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>>> {
  private final PushNewsListTransformerModule module;

  /**
   * Held as a Provider so RefreshData is resolved only when get() runs, not when the factory is
   * built.
   */
  private final Provider<RefreshData> refreshDataProvider;

  public PushNewsListTransformerModule_ProvideRefreshUseCaseTransformerFactory(PushNewsListTransformerModule module, Provider<RefreshData> refreshDataProvider) {
    this.module = module;
    this.refreshDataProvider = refreshDataProvider;
  }

  @Override
  public Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>> get() {
    return provideInstance(module, refreshDataProvider);
  }

  public static Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>> provideInstance(PushNewsListTransformerModule module, Provider<RefreshData> refreshDataProvider) {
    // Calls the provider once per call, so each get() works with the RefreshData the provider
    // returns at that moment.
    return proxyProvideRefreshUseCaseTransformer(module, refreshDataProvider.get());
  }

  public static PushNewsListTransformerModule_ProvideRefreshUseCaseTransformerFactory create(PushNewsListTransformerModule module, Provider<RefreshData> refreshDataProvider) {
    return new PushNewsListTransformerModule_ProvideRefreshUseCaseTransformerFactory(module, refreshDataProvider);
  }

  public static Set<ObservableTransformer<PushNewsListResponse, PushNewsListResponse>> proxyProvideRefreshUseCaseTransformer(PushNewsListTransformerModule instance, RefreshData refreshData) {
    // Throws NullPointerException if the module returns null, because the module method is not
    // marked @Nullable.
    return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(refreshData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
