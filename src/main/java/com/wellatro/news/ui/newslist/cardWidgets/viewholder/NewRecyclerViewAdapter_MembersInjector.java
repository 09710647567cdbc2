/*
 * Sets the presenter on an existing NewRecyclerViewAdapter by calling its setPresenter method.
 * injectMembers pulls a presenter from the stored provider on every call, and the static
 * injectSetPresenter does the assignment; NewRecyclerViewAdapter_Factory also calls it after
 * constructing an adapter.
 */
package com.wellatro.news.ui.newslist.cardWidgets.viewholder;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewRecyclerViewAdapter_MembersInjector implements MembersInjector<NewRecyclerViewAdapter> {
  private final Provider<IRefreshPagePresenter<Card>> presenterProvider;

  public NewRecyclerViewAdapter_MembersInjector(
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewRecyclerViewAdapter> create(
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    return new NewRecyclerViewAdapter_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewRecyclerViewAdapter instance) {
    injectSetPresenter(instance, presenterProvider.get());
  }

  /**
   * Both injectMembers and the factory use this method, so both paths set the presenter the same
   * way.
   */
  public static void injectSetPresenter(
      NewRecyclerViewAdapter instance, IRefreshPagePresenter<Card> presenter) {
    instance.setPresenter(presenter);
  }
}
