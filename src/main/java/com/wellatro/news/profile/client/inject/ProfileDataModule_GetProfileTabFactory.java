/*
 * Supplies the unqualified String binding, which is the profile tab, by calling
 * ProfileDataModule.getProfileTab. get() goes through provideInstance to the proxy. The proxy
 * throws a NullPointerException if the module's tab is null.
 */
package com.wellatro.news.profile.client.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileDataModule_GetProfileTabFactory implements Factory<String> {
  private final ProfileDataModule module;

  /**
   * Keeps only the module; the tab is read on each get().
   */
  public ProfileDataModule_GetProfileTabFactory(ProfileDataModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(ProfileDataModule module) {
    return proxyGetProfileTab(module);
  }

  public static ProfileDataModule_GetProfileTabFactory create(ProfileDataModule module) {
    return new ProfileDataModule_GetProfileTabFactory(module);
  }

  /**
   * Fails when the profileTab passed to the ProfileDataModule constructor was null.
   */
  public static String proxyGetProfileTab(ProfileDataModule instance) {
    return Preconditions.checkNotNull(instance.getProfileTab(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
