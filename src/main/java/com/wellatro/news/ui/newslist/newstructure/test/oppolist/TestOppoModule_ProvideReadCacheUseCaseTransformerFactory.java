/*
 * Supplies the cache-read transformer set for Dagger by calling the module's provider method on
 * each get and rejecting a null set with a NullPointerException.
 */
package com.wellatro.news.ui.newslist.newstructure.test.oppolist;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.ReadCacheResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class TestOppoModule_ProvideReadCacheUseCaseTransformerFactory
        implements Factory<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> {

    /**
     * The only dependency, since building the transformer set needs nothing besides the module.
     */
    private final TestOppoModule module;

    public TestOppoModule_ProvideReadCacheUseCaseTransformerFactory(TestOppoModule module) {
        this.module = module;
    }

    @Override
    public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> get() {
        return provideInstance(module);
    }

    public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>
            provideInstance(TestOppoModule module) {
        // There are no Providers to resolve, so this simply forwards to the null-checking proxy.
        return proxyProvideReadCacheUseCaseTransformer(module);
    }

    public static TestOppoModule_ProvideReadCacheUseCaseTransformerFactory create(
            TestOppoModule module) {
        return new TestOppoModule_ProvideReadCacheUseCaseTransformerFactory(module);
    }

    public static Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>
            proxyProvideReadCacheUseCaseTransformer(TestOppoModule instance) {
        // Each call makes the module build a new LinkedHashSet, so unscoped callers receive
        // separate sets.
        return Preconditions.checkNotNull(
                instance.provideReadCacheUseCaseTransformer(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
