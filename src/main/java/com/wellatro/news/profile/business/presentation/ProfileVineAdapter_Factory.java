/*
 * Builds a ProfileVineAdapter for Dagger in two steps. The constructor takes the context and
 * action helper. The presenter is then set through
 * ProfileVineAdapter_MembersInjector.injectSetPresenter. get() and provideInstance both follow
 * this order, so the adapters they return already have a presenter. newProfileVineAdapter only
 * constructs.
 */
package com.wellatro.news.profile.business.presentation;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileVineAdapter_Factory implements Factory<ProfileVineAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

  private final Provider<IRefreshPagePresenter<Card>> presenterProvider;

  public ProfileVineAdapter_Factory(Provider<Context> contextProvider,
      Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider,
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    this.contextProvider = contextProvider;
    this.actionHelperRelatedDataProvider = actionHelperRelatedDataProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ProfileVineAdapter get() {
    return provideInstance(contextProvider, actionHelperRelatedDataProvider, presenterProvider);
  }

  public static ProfileVineAdapter provideInstance(Provider<Context> contextProvider,
      Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider,
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    // The constructor runs first and registers the adapter with the helper; the presenter is
    // attached only on the next line.
    ProfileVineAdapter instance = new ProfileVineAdapter(contextProvider.get(), actionHelperRelatedDataProvider.get());
    ProfileVineAdapter_MembersInjector.injectSetPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static ProfileVineAdapter_Factory create(Provider<Context> contextProvider,
      Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider,
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    return new ProfileVineAdapter_Factory(contextProvider, actionHelperRelatedDataProvider, presenterProvider);
  }

  /**
   * Callers must call setPresenter themselves, or removeRow will throw NullPointerException and
   * getPresenter will return null.
   */
  public static ProfileVineAdapter newProfileVineAdapter(Context context,
      ActionHelperRelatedData actionHelperRelatedData) {
    return new ProfileVineAdapter(context, actionHelperRelatedData);
  }
}
