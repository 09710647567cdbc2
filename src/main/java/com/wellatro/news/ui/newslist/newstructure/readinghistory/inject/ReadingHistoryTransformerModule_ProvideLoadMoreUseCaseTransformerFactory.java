/*
 * Dagger factory for the load-more transformer set. get(), provideInstance and the proxy helper
 * all end in the module's provideLoadMoreUseCaseTransformer, and create wraps a module in a new
 * factory.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class ReadingHistoryTransformerModule_ProvideLoadMoreUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> {
    private final ReadingHistoryTransformerModule module;

    public ReadingHistoryTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(ReadingHistoryTransformerModule module) {
        this.module = module;
    }

    @Override
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> get() {
        // This class caches nothing: each get() asks the module, which builds a new set every
        // time.
        return provideInstance(module);
    }

    public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideInstance(ReadingHistoryTransformerModule module) {
        return proxyProvideLoadMoreUseCaseTransformer(module);
    }

    public static ReadingHistoryTransformerModule_ProvideLoadMoreUseCaseTransformerFactory create(ReadingHistoryTransformerModule module) {
        return new ReadingHistoryTransformerModule_ProvideLoadMoreUseCaseTransformerFactory(module);
    }

    public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> proxyProvideLoadMoreUseCaseTransformer(ReadingHistoryTransformerModule instance) {
        // Only null is rejected, with NullPointerException; an empty set passes through unchanged.
        return Preconditions.checkNotNull(instance.provideLoadMoreUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
