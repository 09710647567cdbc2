/*
 * Supplies the ProfileFeedModuleData held by a BProfileDataModule and reads it from the module
 * again on every get. The call goes through Preconditions.checkNotNull. A module built with null
 * data therefore fails with a NullPointerException at the first request, instead of passing null
 * on to consumers.
 */
package com.wellatro.news.profile.business.inject;

import com.wellatro.news.profile.data.ProfileFeedModuleData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BProfileDataModule_GetProfileFeedDataFactory
    implements Factory<ProfileFeedModuleData> {
  private final BProfileDataModule module;

  public BProfileDataModule_GetProfileFeedDataFactory(BProfileDataModule module) {
    this.module = module;
  }

  @Override
  public ProfileFeedModuleData get() {
    return provideInstance(module);
  }

  public static ProfileFeedModuleData provideInstance(BProfileDataModule module) {
    return proxyGetProfileFeedData(module);
  }

  public static BProfileDataModule_GetProfileFeedDataFactory create(BProfileDataModule module) {
    return new BProfileDataModule_GetProfileFeedDataFactory(module);
  }

  public static ProfileFeedModuleData proxyGetProfileFeedData(BProfileDataModule instance) {
    return Preconditions.checkNotNull(
        instance.getProfileFeedData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
