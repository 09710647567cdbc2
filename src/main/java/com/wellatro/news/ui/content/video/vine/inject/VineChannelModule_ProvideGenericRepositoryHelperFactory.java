/*
 * Dagger factory that obtains a GenericCardRepositoryHelper from VineChannelModule; it holds no
 * providers because the module method takes no arguments, and get(), provideInstance and the proxy
 * all lead to one call of provideGenericRepositoryHelper.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VineChannelModule_ProvideGenericRepositoryHelperFactory
        implements Factory<GenericCardRepositoryHelper> {
    private final VineChannelModule module;

    public VineChannelModule_ProvideGenericRepositoryHelperFactory(VineChannelModule module) {
        this.module = module;
    }

    @Override
    public GenericCardRepositoryHelper get() {
        return provideInstance(module);
    }

    public static GenericCardRepositoryHelper provideInstance(VineChannelModule module) {
        return proxyProvideGenericRepositoryHelper(module);
    }

    public static VineChannelModule_ProvideGenericRepositoryHelperFactory create(VineChannelModule module) {
        return new VineChannelModule_ProvideGenericRepositoryHelperFactory(module);
    }

    public static GenericCardRepositoryHelper proxyProvideGenericRepositoryHelper(VineChannelModule instance) {
        // Each call gets a new helper from the module; a null result throws NullPointerException
        // with this message.
        return Preconditions.checkNotNull(instance.provideGenericRepositoryHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
