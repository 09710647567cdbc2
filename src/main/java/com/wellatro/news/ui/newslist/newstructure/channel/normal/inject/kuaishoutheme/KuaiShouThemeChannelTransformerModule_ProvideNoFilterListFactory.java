/*
 * Dagger factory for the ArrayList<Integer> binding: get goes through provideInstance to the
 * proxy, which calls the module's provideNoFilterList and rejects null. Each call yields a new
 * list holding 170.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

public final class KuaiShouThemeChannelTransformerModule_ProvideNoFilterListFactory
        implements Factory<ArrayList<Integer>> {
    /**
     * The module whose provideNoFilterList is invoked; the factory keeps no other state.
     */
    private final KuaiShouThemeChannelTransformerModule module;

    public KuaiShouThemeChannelTransformerModule_ProvideNoFilterListFactory(
            KuaiShouThemeChannelTransformerModule module) {
        this.module = module;
    }

    @Override
    public ArrayList<Integer> get() {
        return provideInstance(module);
    }

    public static ArrayList<Integer> provideInstance(KuaiShouThemeChannelTransformerModule module) {
        return proxyProvideNoFilterList(module);
    }

    public static KuaiShouThemeChannelTransformerModule_ProvideNoFilterListFactory create(
            KuaiShouThemeChannelTransformerModule module) {
        return new KuaiShouThemeChannelTransformerModule_ProvideNoFilterListFactory(module);
    }

    public static ArrayList<Integer> proxyProvideNoFilterList(
            KuaiShouThemeChannelTransformerModule instance) {
        // The module's set providers call provideNoFilterList directly, so lists from this factory
        // are not the ones those transformers receive.
        return Preconditions.checkNotNull(instance.provideNoFilterList(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
