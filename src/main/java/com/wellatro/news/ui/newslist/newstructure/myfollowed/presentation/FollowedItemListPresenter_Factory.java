/*
 * Builds FollowedItemListPresenter instances for Dagger from two held providers. get pulls a
 * refresh presenter and a utk string and passes them to the constructor, which registers the new
 * presenter as that refresh presenter's listener. create wraps the providers in a factory, and
 * newFollowedItemListPresenter builds a presenter from values already in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FollowedItemListPresenter_Factory implements Factory<FollowedItemListPresenter> {
  private final Provider<FollowedItemListRefreshPresenter> refreshPresenterProvider;

  private final Provider<String> utkProvider;

  public FollowedItemListPresenter_Factory(
      Provider<FollowedItemListRefreshPresenter> refreshPresenterProvider,
      Provider<String> utkProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.utkProvider = utkProvider;
  }

  @Override
  public FollowedItemListPresenter get() {
    return provideInstance(refreshPresenterProvider, utkProvider);
  }

  public static FollowedItemListPresenter provideInstance(
      Provider<FollowedItemListRefreshPresenter> refreshPresenterProvider,
      Provider<String> utkProvider) {
    // Values are fetched in constructor order, refresh presenter first, then utk.
    return new FollowedItemListPresenter(refreshPresenterProvider.get(), utkProvider.get());
  }

  public static FollowedItemListPresenter_Factory create(
      Provider<FollowedItemListRefreshPresenter> refreshPresenterProvider,
      Provider<String> utkProvider) {
    return new FollowedItemListPresenter_Factory(refreshPresenterProvider, utkProvider);
  }

  public static FollowedItemListPresenter newFollowedItemListPresenter(
      FollowedItemListRefreshPresenter refreshPresenter, String utk) {
    return new FollowedItemListPresenter(refreshPresenter, utk);
  }
}
