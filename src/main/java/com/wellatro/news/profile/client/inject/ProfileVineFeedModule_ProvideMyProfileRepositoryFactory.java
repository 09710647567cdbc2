/*
 * Supplies MyProfileRepository by passing the feed's ProfileFeedModuleData and the
 * VineProfileRepositoryFactory to ProfileVineFeedModule.provideMyProfileRepository. Each get()
 * call resolves both inputs from their providers and rejects a null repository with a
 * NullPointerException. Any repository reuse must come from the module method or the cache held by
 * the VineProfileRepositoryFactory it receives.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.profile.data.source.MyProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileVineFeedModule_ProvideMyProfileRepositoryFactory implements Factory<MyProfileRepository> {
    private final ProfileVineFeedModule module;
    private final Provider<ProfileFeedModuleData> profileModuleDataProvider;
    private final Provider<VineProfileRepositoryFactory> factoryProvider;

    public ProfileVineFeedModule_ProvideMyProfileRepositoryFactory(
            ProfileVineFeedModule module, Provider<ProfileFeedModuleData> profileModuleDataProvider, Provider<VineProfileRepositoryFactory> factoryProvider) {
        this.module = module;
        this.profileModuleDataProvider = profileModuleDataProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public MyProfileRepository get() {
        return provideInstance(module, profileModuleDataProvider, factoryProvider);
    }

    /**
     * The module data is resolved before the repository factory, and both are requested again on
     * every call.
     */
    public static MyProfileRepository provideInstance(ProfileVineFeedModule module, Provider<ProfileFeedModuleData> profileModuleDataProvider, Provider<VineProfileRepositoryFactory> factoryProvider) {
        return proxyProvideMyProfileRepository(
                module, profileModuleDataProvider.get(), factoryProvider.get());
    }

    public static ProfileVineFeedModule_ProvideMyProfileRepositoryFactory create(
            ProfileVineFeedModule module, Provider<ProfileFeedModuleData> profileModuleDataProvider, Provider<VineProfileRepositoryFactory> factoryProvider) {
        return new ProfileVineFeedModule_ProvideMyProfileRepositoryFactory(
                module, profileModuleDataProvider, factoryProvider);
    }

    public static MyProfileRepository proxyProvideMyProfileRepository(
            ProfileVineFeedModule instance, ProfileFeedModuleData profileModuleData, VineProfileRepositoryFactory factory) {
        return Preconditions.checkNotNull(
                instance.provideMyProfileRepository(profileModuleData, factory),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
