/*
 * Supplies RefreshData by passing the resolved ProfileFeedModuleData to
 * ProfileDataModule.getRefreshData. get() hands the module and the module-data provider to
 * provideInstance. provideInstance resolves the module data and passes it to the proxy, which
 * rejects a null RefreshData with a NullPointerException. Unlike the other ProfileDataModule
 * factories, this one depends on another binding, so a failure in the module-data provider
 * surfaces here before getRefreshData runs.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileDataModule_GetRefreshDataFactory implements Factory<RefreshData> {
  private final ProfileDataModule module;

  /**
   * Resolved on every get(), not at construction, so it follows whatever scoping the graph applies
   * to ProfileFeedModuleData.
   */
  private final Provider<ProfileFeedModuleData> moduleDataProvider;

  public ProfileDataModule_GetRefreshDataFactory(ProfileDataModule module, Provider<ProfileFeedModuleData> moduleDataProvider) {
    this.module = module;
    this.moduleDataProvider = moduleDataProvider;
  }

  @Override
  public RefreshData get() {
    return provideInstance(module, moduleDataProvider);
  }

  /**
   * The module data is resolved first; RefreshData.fromProfileTab then runs inside the module
   * method.
   */
  public static RefreshData provideInstance(ProfileDataModule module, Provider<ProfileFeedModuleData> moduleDataProvider) {
    return proxyGetRefreshData(module, moduleDataProvider.get());
  }

  public static ProfileDataModule_GetRefreshDataFactory create(ProfileDataModule module, Provider<ProfileFeedModuleData> moduleDataProvider) {
    return new ProfileDataModule_GetRefreshDataFactory(module, moduleDataProvider);
  }

  /**
   * Callers that already hold module data can use this to skip the provider.
   */
  public static RefreshData proxyGetRefreshData(ProfileDataModule instance, ProfileFeedModuleData moduleData) {
    return Preconditions.checkNotNull(instance.getRefreshData(moduleData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
