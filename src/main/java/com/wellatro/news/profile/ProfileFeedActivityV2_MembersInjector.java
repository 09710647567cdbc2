/*
 * Supplies ProfileFeedActivityV2 with its presenter: create wraps a provider, and injectMembers
 * takes one presenter from it and assigns it to the activity's public presenter field through
 * injectPresenter.
 */
package com.wellatro.news.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFeedActivityV2_MembersInjector implements MembersInjector<ProfileFeedActivityV2> {
  private final Provider<ProfilePagePresenter> presenterProvider;

  public ProfileFeedActivityV2_MembersInjector(Provider<ProfilePagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProfileFeedActivityV2> create(
      Provider<ProfilePagePresenter> presenterProvider) {
    return new ProfileFeedActivityV2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileFeedActivityV2 instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      ProfileFeedActivityV2 instance, ProfilePagePresenter presenter) {
    instance.presenter = presenter;
  }
}
