/*
 * Dagger factory for the refresh transformer set. get delegates to the static provideInstance,
 * which resolves ChannelData from the stored provider and calls the proxy. The proxy invokes
 * provideRefreshUseCaseTransformer on the module and guards against null. Nothing is memoized
 * here, so each get reruns that method, which adds both video filters to the normal-channel
 * refresh set.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class KuaiShouThemeChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory
        implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
    private final KuaiShouThemeChannelTransformerModule module;
    /**
     * Held unresolved; ChannelData is requested inside provideInstance on every get.
     */
    private final Provider<ChannelData> channelDataProvider;

    public KuaiShouThemeChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(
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
        // The static form lets callers build the set without a factory instance, given a module
        // and a provider.
        return proxyProvideRefreshUseCaseTransformer(module, channelDataProvider.get());
    }

    public static KuaiShouThemeChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory create(
            KuaiShouThemeChannelTransformerModule module,
            Provider<ChannelData> channelDataProvider) {
        return new KuaiShouThemeChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory(
                module, channelDataProvider);
    }

    public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> proxyProvideRefreshUseCaseTransformer(
            KuaiShouThemeChannelTransformerModule instance,
            ChannelData channelData) {
        // Throws NullPointerException with the message below if the module returns null.
        return Preconditions.checkNotNull(
                instance.provideRefreshUseCaseTransformer(channelData),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
