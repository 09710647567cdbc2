/*
 * Supplies a VineWrapper to the injection graph by calling provideVineProfileRepository on a held
 * VineProfileModule, passing a VineProfileRepositoryFactory taken from its Provider. get forwards
 * to the static provideInstance, which resolves the provider and hands the value to the static
 * proxy, where a null result is refused.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.profile.client.inject.VineProfileRepositoryFactory;
import com.wellatro.news.profile.data.source.VineWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VineProfileModule_ProvideVineProfileRepositoryFactory implements Factory<VineWrapper> {
    private final VineProfileModule module;

    private final Provider<VineProfileRepositoryFactory> factoryProvider;

    public VineProfileModule_ProvideVineProfileRepositoryFactory(VineProfileModule module, Provider<VineProfileRepositoryFactory> factoryProvider) {  
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public VineWrapper get() {  
        return provideInstance(module, factoryProvider);
    }

    /**
     * The provider is resolved on every call, so the module receives whatever
     * VineProfileRepositoryFactory that provider yields at that moment.
     */
    public static VineWrapper provideInstance(VineProfileModule module, Provider<VineProfileRepositoryFactory> factoryProvider) {  
        return proxyProvideVineProfileRepository(module, factoryProvider.get());
    }

    public static VineProfileModule_ProvideVineProfileRepositoryFactory create(VineProfileModule module, Provider<VineProfileRepositoryFactory> factoryProvider) {  
        return new VineProfileModule_ProvideVineProfileRepositoryFactory(module, factoryProvider);
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException with the given message if the
     * module method returns null, so this method never returns null.
     */
    public static VineWrapper proxyProvideVineProfileRepository(VineProfileModule instance, VineProfileRepositoryFactory factory) {  
        return Preconditions.checkNotNull(instance.provideVineProfileRepository(factory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
