/*
 * Supplies the RecyclerView layout manager from KuaishouThemeModule.provideLayoutManager through a
 * stateless factory. create() always returns the shared INSTANCE, and each get() calls the module
 * method again.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme;

import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KuaishouThemeModule_ProvideLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private static final KuaishouThemeModule_ProvideLayoutManagerFactory INSTANCE = new KuaishouThemeModule_ProvideLayoutManagerFactory();

  @Override
  public RecyclerView.LayoutManager get() {
    return provideInstance();
  }

  public static RecyclerView.LayoutManager provideInstance() {
    return proxyProvideLayoutManager();
  }

  public static KuaishouThemeModule_ProvideLayoutManagerFactory create() {
    return INSTANCE;
  }

  public static RecyclerView.LayoutManager proxyProvideLayoutManager() {
    return Preconditions.checkNotNull(
        KuaishouThemeModule.provideLayoutManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
