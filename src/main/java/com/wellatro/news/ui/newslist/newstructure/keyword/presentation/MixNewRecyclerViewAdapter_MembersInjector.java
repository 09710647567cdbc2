/*
 * Sets the presenter on an existing MixNewRecyclerViewAdapter by delegating to
 * NewRecyclerViewAdapter_MembersInjector.injectSetPresenter, with the value taken from the
 * provider at the time of injection.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter_MembersInjector;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MixNewRecyclerViewAdapter_MembersInjector implements MembersInjector<MixNewRecyclerViewAdapter> {
  private final Provider<IRefreshPagePresenter<Card>> presenterProvider;

  public MixNewRecyclerViewAdapter_MembersInjector(
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MixNewRecyclerViewAdapter> create(
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    return new MixNewRecyclerViewAdapter_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MixNewRecyclerViewAdapter instance) {
    // Resolves the provider on every injectMembers call, so injecting twice may set a different
    // presenter instance.
    NewRecyclerViewAdapter_MembersInjector.injectSetPresenter(instance, presenterProvider.get());
  }
}
