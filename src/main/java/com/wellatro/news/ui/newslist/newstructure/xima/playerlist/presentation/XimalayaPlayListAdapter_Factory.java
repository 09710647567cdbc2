/*
 * Supplies XimalayaPlayListAdapter instances for Dagger from a Context provider. get() and
 * provideInstance() fetch a Context and call the adapter's constructor, create() wraps a provider,
 * and newXimalayaPlayListAdapter() takes a Context directly.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimalayaPlayListAdapter_Factory implements Factory<XimalayaPlayListAdapter> {
  private final Provider<Context> contextProvider;

  public XimalayaPlayListAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public XimalayaPlayListAdapter get() {
    // Each call constructs a new adapter from the Context the provider returns at that moment.
    return provideInstance(contextProvider);
  }

  public static XimalayaPlayListAdapter provideInstance(Provider<Context> contextProvider) {
    return new XimalayaPlayListAdapter(contextProvider.get());
  }

  public static XimalayaPlayListAdapter_Factory create(Provider<Context> contextProvider) {
    return new XimalayaPlayListAdapter_Factory(contextProvider);
  }

  public static XimalayaPlayListAdapter newXimalayaPlayListAdapter(Context context) {
    return new XimalayaPlayListAdapter(context);
  }
}
