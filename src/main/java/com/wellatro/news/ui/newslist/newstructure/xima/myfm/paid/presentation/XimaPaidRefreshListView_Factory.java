/*
 * Creates XimaPaidRefreshListView for Dagger. provideInstance constructs the view with a Context
 * and then sets its adapter through the members injector, so a view from get already holds an
 * adapter. newXimaPaidRefreshListView only calls the constructor and leaves the adapter unset, and
 * create wraps the two providers.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaPaidRefreshListView_Factory implements Factory<XimaPaidRefreshListView> {
  private final Provider<Context> contextProvider;

  private final Provider<XimaPaidAdapter> adapterProvider;

  public XimaPaidRefreshListView_Factory(Provider<Context> contextProvider,
      Provider<XimaPaidAdapter> adapterProvider) {
    this.contextProvider = contextProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public XimaPaidRefreshListView get() {
    return provideInstance(contextProvider, adapterProvider);
  }

  public static XimaPaidRefreshListView provideInstance(Provider<Context> contextProvider,
      Provider<XimaPaidAdapter> adapterProvider) {
    XimaPaidRefreshListView instance = new XimaPaidRefreshListView(contextProvider.get());
    // The adapter is set after construction because the view takes it through an injected method,
    // not a constructor parameter.
    XimaPaidRefreshListView_MembersInjector.injectSetRefreshAdapter(instance, adapterProvider.get());
    return instance;
  }

  public static XimaPaidRefreshListView_Factory create(Provider<Context> contextProvider,
      Provider<XimaPaidAdapter> adapterProvider) {
    return new XimaPaidRefreshListView_Factory(contextProvider, adapterProvider);
  }

  public static XimaPaidRefreshListView newXimaPaidRefreshListView(Context context) {
    return new XimaPaidRefreshListView(context);
  }
}
