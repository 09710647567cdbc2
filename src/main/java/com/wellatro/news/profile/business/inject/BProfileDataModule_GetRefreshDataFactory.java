/*
 * Supplies RefreshData by resolving ProfileFeedModuleData from its provider and passing it to the
 * module's getRefreshData. Each get repeats both steps and the factory keeps no result.
 * Preconditions.checkNotNull turns a null from the module into a NullPointerException.
 */
package com.wellatro.news.profile.business.inject;

import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BProfileDataModule_GetRefreshDataFactory implements Factory<RefreshData> {
  private final BProfileDataModule module;

  private final Provider<ProfileFeedModuleData> profileDataProvider;

  public BProfileDataModule_GetRefreshDataFactory(
      BProfileDataModule module, Provider<ProfileFeedModuleData> profileDataProvider) {
    this.module = module;
    this.profileDataProvider = profileDataProvider;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module, profileDataProvider);
  }

  public static RefreshData provideInstance(
      BProfileDataModule module, Provider<ProfileFeedModuleData> profileDataProvider) {
    // The data is resolved before the module is called, so a failure in the data provider shows up
    // before getRefreshData runs.
    return proxyGetRefreshData(module, profileDataProvider.get());
  }

  public static BProfileDataModule_GetRefreshDataFactory create(
      BProfileDataModule module, Provider<ProfileFeedModuleData> profileDataProvider) {
    return new BProfileDataModule_GetRefreshDataFactory(module, profileDataProvider);
  }

  public static RefreshData proxyGetRefreshData(
      BProfileDataModule instance, ProfileFeedModuleData profileData) {
    return Preconditions.checkNotNull(
        instance.getRefreshData(profileData),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
