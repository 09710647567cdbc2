/*
 * Builds AdFeedBackListenerImpl instances for dependency injection. get() reads a Context and an
 * IRefreshPagePresenter from their providers and passes them to the constructor, with no separate
 * member-injection step. Each get() builds a new instance; nothing is cached here.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdFeedBackListenerImpl_Factory implements Factory<AdFeedBackListenerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<IRefreshPagePresenter<Card>> presenterProvider;

  public AdFeedBackListenerImpl_Factory(
      Provider<Context> contextProvider, Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public AdFeedBackListenerImpl get() {
    return provideInstance(contextProvider, presenterProvider);
  }

  public static AdFeedBackListenerImpl provideInstance(
      Provider<Context> contextProvider, Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    // Both providers are read on every call, in the constructor's parameter order.
    return newAdFeedBackListenerImpl(contextProvider.get(), presenterProvider.get());
  }

  public static AdFeedBackListenerImpl_Factory create(
      Provider<Context> contextProvider, Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    return new AdFeedBackListenerImpl_Factory(contextProvider, presenterProvider);
  }

  /**
   * Calls the constructor directly with values the caller already holds.
   */
  public static AdFeedBackListenerImpl newAdFeedBackListenerImpl(
      Context context, IRefreshPagePresenter<Card> presenter) {
    return new AdFeedBackListenerImpl(context, presenter);
  }
}
