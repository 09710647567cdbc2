/*
 * Dagger factory for MyDiscoveryViewAdapter. get() draws a Context from the held provider and
 * builds a new adapter each time. create() wraps a provider in a factory, and
 * newMyDiscoveryViewAdapter builds an adapter straight from a Context.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyDiscoveryViewAdapter_Factory implements Factory<MyDiscoveryViewAdapter> {
  private final Provider<Context> contextProvider;

  public MyDiscoveryViewAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MyDiscoveryViewAdapter get() {
    return provideInstance(contextProvider);
  }

  public static MyDiscoveryViewAdapter provideInstance(Provider<Context> contextProvider) {
    // The Context is fetched on each call, so each adapter gets whatever the provider returns at
    // that moment.
    return new MyDiscoveryViewAdapter(contextProvider.get());
  }

  public static MyDiscoveryViewAdapter_Factory create(Provider<Context> contextProvider) {
    return new MyDiscoveryViewAdapter_Factory(contextProvider);
  }

  public static MyDiscoveryViewAdapter newMyDiscoveryViewAdapter(Context context) {
    return new MyDiscoveryViewAdapter(context);
  }
}
