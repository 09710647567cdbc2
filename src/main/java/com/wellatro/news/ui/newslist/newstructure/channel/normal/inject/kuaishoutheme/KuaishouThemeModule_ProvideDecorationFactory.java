/*
 * Supplies a RecyclerView item decoration to the Dagger graph. Each get() resolves a Context from
 * the stored provider and passes it to KuaishouThemeModule.provideDecoration. A null result is
 * rejected with an exception, so it never reaches the consumer.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KuaishouThemeModule_ProvideDecorationFactory implements Factory<RecyclerView.ItemDecoration> {
  private final Provider<Context> contextProvider;

  public KuaishouThemeModule_ProvideDecorationFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecyclerView.ItemDecoration get() {
    return provideInstance(contextProvider);
  }

  /**
   * Calls contextProvider.get() again on every call, so the scope of the Context binding decides
   * whether the same Context is reused.
   */
  public static RecyclerView.ItemDecoration provideInstance(Provider<Context> contextProvider) {
    return proxyProvideDecoration(contextProvider.get());
  }

  public static KuaishouThemeModule_ProvideDecorationFactory create(
      Provider<Context> contextProvider) {
    return new KuaishouThemeModule_ProvideDecorationFactory(contextProvider);
  }

  /**
   * Preconditions.checkNotNull throws a NullPointerException with this message if the module
   * returns null.
   */
  public static RecyclerView.ItemDecoration proxyProvideDecoration(Context context) {
    return Preconditions.checkNotNull(
        KuaishouThemeModule.provideDecoration(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
