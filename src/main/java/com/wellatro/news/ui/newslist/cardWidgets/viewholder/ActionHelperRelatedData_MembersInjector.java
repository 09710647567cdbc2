/*
 * Performs member injection on an existing ActionHelperRelatedData by calling its injected setter
 * with a listener from the provider. The static injectSetAdFeedBackListener is the same step that
 * ActionHelperRelatedData_Factory uses after construction.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActionHelperRelatedData_MembersInjector implements MembersInjector<ActionHelperRelatedData> {
  private final Provider<AdFeedBackListenerImpl> listenerProvider;

  public ActionHelperRelatedData_MembersInjector(Provider<AdFeedBackListenerImpl> listenerProvider) {
    this.listenerProvider = listenerProvider;
  }

  public static MembersInjector<ActionHelperRelatedData> create(
      Provider<AdFeedBackListenerImpl> listenerProvider) {
    return new ActionHelperRelatedData_MembersInjector(listenerProvider);
  }

  @Override
  public void injectMembers(ActionHelperRelatedData instance) {
    // Each call reads the provider again rather than reusing an earlier value.
    injectSetAdFeedBackListener(instance, listenerProvider.get());
  }

  public static void injectSetAdFeedBackListener(
      ActionHelperRelatedData instance, AdFeedBackListenerImpl adFeedBackListenerImpl) {
    instance.setAdFeedBackListener(adFeedBackListenerImpl);
  }
}
