/*
 * Supplies ProfileFeedModuleData by calling ProfileDataModule.getProfileModuleData. get() goes
 * through provideInstance to the proxy, which throws a NullPointerException if the module returns
 * null. The factory has no dependencies of its own, so every get() call returns whatever object
 * the module holds.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.data.ProfileFeedModuleData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileDataModule_GetProfileModuleDataFactory implements Factory<ProfileFeedModuleData> {
  private final ProfileDataModule module;

  /**
   * Only the module is stored; the module data is read from it on each get().
   */
  public ProfileDataModule_GetProfileModuleDataFactory(ProfileDataModule module) {
    this.module = module;
  }

  @Override
  public ProfileFeedModuleData get() {
    return provideInstance(module);
  }

  public static ProfileFeedModuleData provideInstance(ProfileDataModule module) {
    return proxyGetProfileModuleData(module);
  }

  public static ProfileDataModule_GetProfileModuleDataFactory create(ProfileDataModule module) {
    return new ProfileDataModule_GetProfileModuleDataFactory(module);
  }

  /**
   * A null here can only come from a module built with a ProfileFeedModuleData constructor that
   * yields null; the check still rejects it.
   */
  public static ProfileFeedModuleData proxyGetProfileModuleData(ProfileDataModule instance) {
    return Preconditions.checkNotNull(instance.getProfileModuleData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
