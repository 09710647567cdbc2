/*
 * Dagger factory for the update transformer set, typed on UpdateResponse<Card>. get passes the
 * held module and ChannelData provider to provideInstance, which reads one ChannelData and calls
 * the proxy. The proxy runs provideUpdateUseCaseTransformer and rejects null. That set is the
 * delegate's update set plus only the dtype video-live filter, and the module rebuilds it on every
 * get.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.thor.domain.bean.UpdateResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class KuaiShouThemeChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory
        implements
        Factory<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> {
    private final KuaiShouThemeChannelTransformerModule module;
    /**
     * Resolved lazily: its get is called once per factory get.
     */
    private final Provider<ChannelData> channelDataProvider;

    public KuaiShouThemeChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(
            KuaiShouThemeChannelTransformerModule module,
            Provider<ChannelData> channelDataProvider) {
        this.module = module;
        this.channelDataProvider = channelDataProvider;
    }

    @Override
    public Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> get() {
        return provideInstance(module, channelDataProvider);
    }

    public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> provideInstance(
            KuaiShouThemeChannelTransformerModule module,
            Provider<ChannelData> channelDataProvider) {
        return proxyProvideUpdateUseCaseTransformer(module, channelDataProvider.get());
    }

    /**
     * Builds a separate factory on each call, holding the given references.
     */
    public static KuaiShouThemeChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory create(
            KuaiShouThemeChannelTransformerModule module,
            Provider<ChannelData> channelDataProvider) {
        return new KuaiShouThemeChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory(
                module, channelDataProvider);
    }

    public static Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>> proxyProvideUpdateUseCaseTransformer(
            KuaiShouThemeChannelTransformerModule instance,
            ChannelData channelData) {
        // A null set raises NullPointerException with this message, because the binding is not
        // @Nullable.
        return Preconditions.checkNotNull(
                instance.provideUpdateUseCaseTransformer(channelData),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
