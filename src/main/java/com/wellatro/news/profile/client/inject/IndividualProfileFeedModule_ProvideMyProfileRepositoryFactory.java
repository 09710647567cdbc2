/*
 * Builds the MyProfileRepository binding. It keeps the module and a provider of
 * ProfileFeedModuleData, resolves that provider on each get(), and passes the value to
 * IndividualProfileFeedModule.provideMyProfileRepository through a static proxy that rejects null.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.profile.data.source.MyProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IndividualProfileFeedModule_ProvideMyProfileRepositoryFactory
    implements Factory<MyProfileRepository> {
  private final IndividualProfileFeedModule module;
  private final Provider<ProfileFeedModuleData> profileModuleDataProvider;

  public IndividualProfileFeedModule_ProvideMyProfileRepositoryFactory(
      IndividualProfileFeedModule module,
      Provider<ProfileFeedModuleData> profileModuleDataProvider) {
    this.module = module;
    this.profileModuleDataProvider = profileModuleDataProvider;
  }

  @Override
  public MyProfileRepository get() {
    return provideInstance(module, profileModuleDataProvider);
  }

  public static MyProfileRepository provideInstance(
      IndividualProfileFeedModule module,
      Provider<ProfileFeedModuleData> profileModuleDataProvider) {
    // The ProfileFeedModuleData provider is resolved here, so that binding must be available in
    // the graph before a repository can be built.
    return proxyProvideMyProfileRepository(module, profileModuleDataProvider.get());
  }

  public static IndividualProfileFeedModule_ProvideMyProfileRepositoryFactory create(
      IndividualProfileFeedModule module,
      Provider<ProfileFeedModuleData> profileModuleDataProvider) {
    return new IndividualProfileFeedModule_ProvideMyProfileRepositoryFactory(
        module, profileModuleDataProvider);
  }

  public static MyProfileRepository proxyProvideMyProfileRepository(
      IndividualProfileFeedModule instance, ProfileFeedModuleData profileModuleData) {
    // Throws NullPointerException with this message on a null result. The module method shown
    // always returns a newly built repository, so this check does not trip for it.
    return Preconditions.checkNotNull(
        instance.provideMyProfileRepository(profileModuleData),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
