/*
 * Dagger factory for the KuaiShou item decoration. get resolves a Context from the provider and
 * passes it through the proxy to the static KuaiShouModule.provideDecoration, throwing
 * NullPointerException with the message shown if the result is null. No module instance is held
 * because that method is static.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KuaiShouModule_ProvideDecorationFactory implements Factory<RecyclerView.ItemDecoration> {
  private final Provider<Context> contextProvider;

  public KuaiShouModule_ProvideDecorationFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RecyclerView.ItemDecoration get() {
    return provideInstance(contextProvider);
  }

  public static RecyclerView.ItemDecoration provideInstance(Provider<Context> contextProvider) {
    return proxyProvideDecoration(contextProvider.get());
  }

  /**
   * Keeps the provider only; no Context is resolved until get.
   */
  public static KuaiShouModule_ProvideDecorationFactory create(Provider<Context> contextProvider) {
    return new KuaiShouModule_ProvideDecorationFactory(contextProvider);
  }

  public static RecyclerView.ItemDecoration proxyProvideDecoration(Context context) {
    return Preconditions.checkNotNull(KuaiShouModule.provideDecoration(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
