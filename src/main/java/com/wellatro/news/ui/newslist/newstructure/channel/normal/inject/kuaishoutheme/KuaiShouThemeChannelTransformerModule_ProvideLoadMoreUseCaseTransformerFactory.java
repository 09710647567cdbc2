/*
 * Dagger factory that produces the load-more transformer set. get forwards the held module and
 * ChannelData provider to provideInstance, which fetches ChannelData and calls
 * proxyProvideLoadMoreUseCaseTransformer. That proxy runs the module's load-more provider, whose
 * set holds the normal-channel transformers plus both Kuaishou video filters, and rejects a null
 * result. Each get call repeats this work.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class KuaiShouThemeChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory
        implements Factory<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> {
    private final KuaiShouThemeChannelTransformerModule module;
    /**
     * Read only inside provideInstance, so constructing the factory never asks for a ChannelData.
     */
    private final Provider<ChannelData> channelDataProvider;

    public KuaiShouThemeChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(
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
        return proxyProvideLoadMoreUseCaseTransformer(module, channelDataProvider.get());
    }

    public static KuaiShouThemeChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory create(
            KuaiShouThemeChannelTransformerModule module,
            Provider<ChannelData> channelDataProvider) {
        // Not a singleton: each factory keeps its own module and provider references.
        return new KuaiShouThemeChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(
                module, channelDataProvider);
    }

    public static Set<ObservableTransformer<ChannelResponse, ChannelResponse>> proxyProvideLoadMoreUseCaseTransformer(
            KuaiShouThemeChannelTransformerModule instance,
            ChannelData channelData) {
        // checkNotNull throws NullPointerException with the message when the module returns null,
        // because the binding lacks @Nullable.
        return Preconditions.checkNotNull(
                instance.provideLoadMoreUseCaseTransformer(channelData),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
