/*
 * Sets the presenter on an existing ProfileVineAdapter. injectMembers takes one presenter from the
 * provider and passes it through the adapter's public setPresenter, not through a field write.
 */
package com.wellatro.news.profile.business.presentation;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileVineAdapter_MembersInjector implements MembersInjector<ProfileVineAdapter> {
  private final Provider<IRefreshPagePresenter<Card>> presenterProvider;

  public ProfileVineAdapter_MembersInjector(
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileVineAdapter> create(
      Provider<IRefreshPagePresenter<Card>> presenterProvider) {
    return new ProfileVineAdapter_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileVineAdapter instance) {
    injectSetPresenter(instance, presenterProvider.get());
  }

  /**
   * The adapter factory also calls this right after construction.
   */
  public static void injectSetPresenter(ProfileVineAdapter instance,
      IRefreshPagePresenter<Card> presenter) {
    instance.setPresenter(presenter);
  }
}
