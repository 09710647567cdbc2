package com.wellatro.news.ui.navibar.profile.naviprofile.viewholder;

import com.wellatro.news.profile.ProfilePagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Member injector for the holder. Each injectMembers call takes a fresh value from the provider.
 * It then writes that value straight into the field.
 */
public final class NaviProfileHeaderViewHolder_MembersInjector
    implements MembersInjector<NaviProfileHeaderViewHolder> {
  private final Provider<ProfilePagePresenter> mProfilePagePresenterProvider;

  public NaviProfileHeaderViewHolder_MembersInjector(
      Provider<ProfilePagePresenter> mProfilePagePresenterProvider) {
    this.mProfilePagePresenterProvider = mProfilePagePresenterProvider;
  }

  public static MembersInjector<NaviProfileHeaderViewHolder> create(
      Provider<ProfilePagePresenter> mProfilePagePresenterProvider) {
    return new NaviProfileHeaderViewHolder_MembersInjector(mProfilePagePresenterProvider);
  }

  @Override
  public void injectMembers(NaviProfileHeaderViewHolder instance) {
    injectMProfilePagePresenter(instance, mProfilePagePresenterProvider.get());
  }

  public static void injectMProfilePagePresenter(
      NaviProfileHeaderViewHolder instance, ProfilePagePresenter mProfilePagePresenter) {
    // Direct field assignment, so mProfilePagePresenter has to stay non-private.
    instance.mProfilePagePresenter = mProfilePagePresenter;
  }
}
