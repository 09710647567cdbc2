/*
 * Supplies the object graph for the test card list: the Context given at construction, ad test
 * refresh data, a refresh presenter built from cache, refresh and load-more use cases, and the
 * transformer set for cache reads. Refresh and load-more both read through the same
 * TestingOppoListRepository with IO and UI schedulers, and each gets a ProcessCardListTransformer
 * attached. The nested declarations bind the page presenter and cache repository interfaces to
 * their test implementations.
 */
package com.wellatro.news.ui.newslist.newstructure.test.oppolist;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.domain.ReadCardCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.common.domain.transformer.ProcessCardListTransformer;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.ReadCacheUseCaseTransformers;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.repository.IReadCacheRepository;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.Binds;
import dagger.Provides;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.LinkedHashSet;
import java.util.Set;

@dagger.Module
public class TestOppoModule {
    /**
     * Held for the module's lifetime and exposed as a refresh-scoped binding, and the fragment
     * passes its own context when it creates the module.
     */
    private final Context context;

    public TestOppoModule(Context context) {
        this.context = context;
    }

    @Provides
    @RefreshScope
    public Context provideContext() {
        return context;
    }

    @Provides
    @RefreshScope
    public RefreshData provideRefreshData() {
        // Returns RefreshData's ad test data, with one instance per refresh scope.
        return RefreshData.fromAdTestData();
    }

    @Provides
    @RefreshScope
    public RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> provideRefreshPresenter(ReadCardCacheUseCase readCacheUseCase,
                                                                                          RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> refreshUseCase,
                                                                                          LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> loadMoreUseCase) {
        return new RefreshPresenter<>(readCacheUseCase, refreshUseCase, loadMoreUseCase, null, null);
    }

    @Provides
    @ReadCacheUseCaseTransformers
    @RefreshScope
    public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideReadCacheUseCaseTransformer() {
        // LinkedHashSet keeps insertion order, so any transformers added after this one keep a
        // predictable iteration order.
        Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> transformers = new LinkedHashSet<>();
        transformers.add(new ProcessCardListTransformer<>());

        return transformers;
    }

    @Provides
    @RefreshScope
    public RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> provideRefreshUseCase(TestingOppoListRepository repository,
                                                                                      @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        // The @IO and @UI qualifiers select two distinct Scheduler bindings, and both use cases
        // share the same repository.
        RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> refreshUseCase = new RefreshUseCase<>(repository, ioScheduler, uiScheduler);
        // Card list processing is attached to refresh results here, matching the transformer set
        // used for cache reads.
        refreshUseCase.addTransformer(new ProcessCardListTransformer<>());

        return refreshUseCase;
    }

    @Provides
    @RefreshScope
    public LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> provideLoadMoreUseCase(TestingOppoListRepository repository,
                                                                                        @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> loadMoreUseCase = new LoadMoreUseCase<>(repository, ioScheduler, uiScheduler);
        // Uses the same card processing as refresh, so pages from either path pass through the
        // same transformer type.
        loadMoreUseCase.addTransformer(new ProcessCardListTransformer<>());

        return loadMoreUseCase;
    }

    @dagger.Module
    interface Declarations {
        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(TestOppoListPresenter presenter);

        /**
         * Cache reads go through the same test repository used for refresh and load-more.
         */
        @Binds
        IReadCacheRepository<Card> bindReadCacheReporitory(TestingOppoListRepository readCacheRepository);
    }
}
