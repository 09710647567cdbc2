/*
 * Builds the category adapter for Dagger from a Context provider. get and provideInstance ask the
 * provider for a Context on each call and create a new adapter each time.
 * newXimaCategoryAllAdapter skips the provider and takes a Context the caller already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaCategoryAllAdapter_Factory implements Factory<XimaCategoryAllAdapter> {
  private final Provider<Context> contextProvider;

  public XimaCategoryAllAdapter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public XimaCategoryAllAdapter get() {
    return provideInstance(contextProvider);
  }

  public static XimaCategoryAllAdapter provideInstance(Provider<Context> contextProvider) {
    // Nothing is cached here, so any scoping to one instance has to come from the component that
    // wraps this factory.
    return new XimaCategoryAllAdapter(contextProvider.get());
  }

  public static XimaCategoryAllAdapter_Factory create(Provider<Context> contextProvider) {
    return new XimaCategoryAllAdapter_Factory(contextProvider);
  }

  public static XimaCategoryAllAdapter newXimaCategoryAllAdapter(Context context) {
    return new XimaCategoryAllAdapter(context);
  }
}
