/*
 * Dagger factory for the layout manager. It has no dependencies, so create always returns the
 * shared INSTANCE, and each get calls the module's static provideLayoutManager again.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchKuaiShouDeclaration_ProvideLayoutManagerFactory
    implements Factory<RecyclerView.LayoutManager> {
  private static final SearchKuaiShouDeclaration_ProvideLayoutManagerFactory INSTANCE =
      new SearchKuaiShouDeclaration_ProvideLayoutManagerFactory();

  @Override
  public RecyclerView.LayoutManager get() {
    return provideInstance();
  }

  public static RecyclerView.LayoutManager provideInstance() {
    return proxyProvideLayoutManager();
  }

  public static SearchKuaiShouDeclaration_ProvideLayoutManagerFactory create() {
    return INSTANCE;
  }

  /**
   * A null from the module is not passed on: checkNotNull throws with the given message instead.
   */
  public static RecyclerView.LayoutManager proxyProvideLayoutManager() {
    return Preconditions.checkNotNull(
        SearchKuaiShouDeclaration.provideLayoutManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
