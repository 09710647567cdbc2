/*
 * Dagger factory for the refresh transformer set. get(), provideInstance and the proxy helper all
 * end in the module's provideRefreshUseCaseTransformer, and create wraps a module in a new
 * factory.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;

import java.util.Set;

public final class ReadingHistoryTransformerModule_ProvideRefreshUseCaseTransformerFactory implements Factory<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> {
    private final ReadingHistoryTransformerModule module;

    public ReadingHistoryTransformerModule_ProvideRefreshUseCaseTransformerFactory(ReadingHistoryTransformerModule module) {
        this.module = module;
    }

    @Override
    public Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> get() {
        // This class caches nothing: each get() asks the module, which builds a new three-element
        // set every time.
        return provideInstance(module);
    }

    public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> provideInstance(ReadingHistoryTransformerModule module) {
        return proxyProvideRefreshUseCaseTransformer(module);
    }

    public static ReadingHistoryTransformerModule_ProvideRefreshUseCaseTransformerFactory create(ReadingHistoryTransformerModule module) {
        return new ReadingHistoryTransformerModule_ProvideRefreshUseCaseTransformerFactory(module);
    }

    public static Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> proxyProvideRefreshUseCaseTransformer(ReadingHistoryTransformerModule instance) {
        // Only null is rejected, with NullPointerException; the set's contents and order pass
        // through unchanged.
        return Preconditions.checkNotNull(instance.provideRefreshUseCaseTransformer(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
