/*
 * Builds ActionHelperRelatedData instances for dependency injection. get() pulls the refresh data
 * and the context from their providers for the constructor, then performs the setter injection of
 * an AdFeedBackListenerImpl taken from the third provider. Each get() returns a new instance; the
 * factory caches nothing itself.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActionHelperRelatedData_Factory implements Factory<ActionHelperRelatedData> {
  private final Provider<RefreshData> refreshDataProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AdFeedBackListenerImpl> listenerProvider;

  public ActionHelperRelatedData_Factory(
      Provider<RefreshData> refreshDataProvider,
      Provider<Context> contextProvider,
      Provider<AdFeedBackListenerImpl> listenerProvider) {
    this.refreshDataProvider = refreshDataProvider;
    this.contextProvider = contextProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public ActionHelperRelatedData get() {
    return provideInstance(refreshDataProvider, contextProvider, listenerProvider);
  }

  public static ActionHelperRelatedData provideInstance(
      Provider<RefreshData> refreshDataProvider,
      Provider<Context> contextProvider,
      Provider<AdFeedBackListenerImpl> listenerProvider) {
    // Constructor first, then setter injection, so the listener is set on a fully built object.
    ActionHelperRelatedData instance =
        newActionHelperRelatedData(refreshDataProvider.get(), contextProvider.get());
    ActionHelperRelatedData_MembersInjector.injectSetAdFeedBackListener(
        instance, listenerProvider.get());
    return instance;
  }

  /**
   * create only wraps the providers; nothing is resolved until get() is called.
   */
  public static ActionHelperRelatedData_Factory create(
      Provider<RefreshData> refreshDataProvider,
      Provider<Context> contextProvider,
      Provider<AdFeedBackListenerImpl> listenerProvider) {
    return new ActionHelperRelatedData_Factory(
        refreshDataProvider, contextProvider, listenerProvider);
  }

  /**
   * Builds the object without the listener; setting it is the caller's job, as provideInstance
   * does.
   */
  public static ActionHelperRelatedData newActionHelperRelatedData(
      RefreshData refreshData, Context context) {
    return new ActionHelperRelatedData(refreshData, context);
  }
}
