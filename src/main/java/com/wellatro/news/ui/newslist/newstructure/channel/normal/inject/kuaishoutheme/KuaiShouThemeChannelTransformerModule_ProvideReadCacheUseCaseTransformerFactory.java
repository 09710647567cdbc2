/*
 * Dagger factory for the read-cache transformer set, typed on ReadCacheResponse<Card> rather than
 * ChannelResponse. get hands the module and ChannelData provider to provideInstance, which takes
 * one ChannelData and passes it to the proxy. The proxy runs provideReadCacheUseCaseTransformer
 * and throws if it returns null. The resulting set is the delegate's read-cache set with both
 * video filters appended, and the module rebuilds it on each get.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class KuaiShouThemeChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory
        implements
        Factory<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> {
    private final KuaiShouThemeChannelTransformerModule module;
    /**
     * Asked for a ChannelData only when get runs, once per call, never during construction.
     */
    private final Provider<ChannelData> channelDataProvider;

    public KuaiShouThemeChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory(
            KuaiShouThemeChannelTransformerModule module,
            Provider<ChannelData> channelDataProvider) {
        this.module = module;
        this.channelDataProvider = channelDataProvider;
    }

    @Override
    public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> get() {
        return provideInstance(module, channelDataProvider);
    }

    public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideInstance(
            KuaiShouThemeChannelTransformerModule module,
            Provider<ChannelData> channelDataProvider) {
        return proxyProvideReadCacheUseCaseTransformer(module, channelDataProvider.get());
    }

    /**
     * Every call constructs a fresh factory around the given module and provider.
     */
    public static KuaiShouThemeChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory create(
            KuaiShouThemeChannelTransformerModule module,
            Provider<ChannelData> channelDataProvider) {
        return new KuaiShouThemeChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory(
                module, channelDataProvider);
    }

    public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> proxyProvideReadCacheUseCaseTransformer(
            KuaiShouThemeChannelTransformerModule instance,
            ChannelData channelData) {
        // Fails with NullPointerException and the message below on a null set; an empty set
        // passes.
        return Preconditions.checkNotNull(
                instance.provideReadCacheUseCaseTransformer(channelData),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
