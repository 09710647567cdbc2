package com.wellatro.news.profile;

import dagger.internal.Factory;

/**
 * Creates the presenter with its @Inject constructor; its fields come from the members injector.
 */
public final class ProfilePagePresenter_Factory implements Factory<ProfilePagePresenter> {
  private static final ProfilePagePresenter_Factory INSTANCE = new ProfilePagePresenter_Factory();

  @Override
  public ProfilePagePresenter get() {
    return provideInstance();
  }

  public static ProfilePagePresenter provideInstance() {
    return new ProfilePagePresenter();
  }

  public static ProfilePagePresenter_Factory create() {
    return INSTANCE;
  }

  public static ProfilePagePresenter newProfilePagePresenter() {
    return new ProfilePagePresenter();
  }
}
