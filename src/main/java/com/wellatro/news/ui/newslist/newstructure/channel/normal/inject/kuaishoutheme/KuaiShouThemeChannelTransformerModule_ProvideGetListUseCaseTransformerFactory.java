/*
 * Dagger factory for the get-list transformer set of the Kuaishou-theme channel. get passes the
 * stored module and ChannelData provider to provideInstance, which pulls a ChannelData and hands
 * both to the proxy. The proxy runs the module's provideGetListUseCaseTransformer under a null
 * check. Nothing is cached here, so every get reruns the module method.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class KuaiShouThemeChannelTransformerModule_ProvideGetListUseCaseTransformerFactory
        implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
    private final KuaiShouThemeChannelTransformerModule module;
    /**
     * Kept as a Provider so that ChannelData is resolved on each get, not when the factory is
     * built.
     */
    private final Provider<ChannelData> channelDataProvider;

    public KuaiShouThemeChannelTransformerModule_ProvideGetListUseCaseTransformerFactory(
            KuaiShouThemeChannelTransformerModule module,
            Provider<ChannelData> channelDataProvider) {
        this.module = module;
        this.channelDataProvider = channelDataProvider;
    }

    @Override
    public Set<ObservableTransformer<ChannelResponse, ChannelResponse>> get() {
        return provideInstance(module, channelDataProvider);
    }

    public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> provideInstance(
            KuaiShouThemeChannelTransformerModule module,
            Provider<ChannelData> channelDataProvider) {
        return proxyProvideGetListUseCaseTransformer(module, channelDataProvider.get());
    }

    /**
     * Returns a new factory on each call, since each one holds its own module and provider.
     */
    public static KuaiShouThemeChannelTransformerModule_ProvideGetListUseCaseTransformerFactory create(
            KuaiShouThemeChannelTransformerModule module,
            Provider<ChannelData> channelDataProvider) {
        return new KuaiShouThemeChannelTransformerModule_ProvideGetListUseCaseTransformerFactory(
                module, channelDataProvider);
    }

    public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> proxyProvideGetListUseCaseTransformer(
            KuaiShouThemeChannelTransformerModule instance, ChannelData channelData) {
        // A null set from the module throws NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideGetListUseCaseTransformer(channelData),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
