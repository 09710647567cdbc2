/*
 * Dagger factory that supplies the RecyclerView item decoration. Each get reads a Context from the
 * stored provider and hands it to the module's static provideDecoration, and nothing is cached in
 * this class. A null result is rejected by Preconditions.checkNotNull, which throws with the
 * message shown.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchKuaiShouDeclaration_ProvideDecorationFactory
    implements Factory<RecyclerView.ItemDecoration> {
  private final Provider<Context> contextProvider;

  public SearchKuaiShouDeclaration_ProvideDecorationFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecyclerView.ItemDecoration get() {
    return provideInstance(contextProvider);
  }

  public static RecyclerView.ItemDecoration provideInstance(Provider<Context> contextProvider) {
    return proxyProvideDecoration(contextProvider.get());
  }

  public static SearchKuaiShouDeclaration_ProvideDecorationFactory create(
      Provider<Context> contextProvider) {
    return new SearchKuaiShouDeclaration_ProvideDecorationFactory(contextProvider);
  }

  /**
   * Static entry point that works without a provider; it passes the given Context straight to the
   * module.
   */
  public static RecyclerView.ItemDecoration proxyProvideDecoration(Context context) {
    return Preconditions.checkNotNull(
        SearchKuaiShouDeclaration.provideDecoration(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
