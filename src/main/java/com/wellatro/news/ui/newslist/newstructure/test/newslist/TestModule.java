/*
 * Binds the test news list objects for a RefreshScope component, all from one module instance that
 * holds an Android context. The refresh and load-more use cases are each built on
 * TestingNewsListRepository with the IO and UI schedulers and given a ProcessCardListTransformer,
 * and the presenter combines them with the card cache reader. The nested Declarations module maps
 * the repository to the cache-reader interface and TestNewsListPresenter to the page-presenter
 * interface. RefreshScope makes each provided object one per component instance.
 */
package com.wellatro.news.ui.newslist.newstructure.test.newslist;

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
public class TestModule {
    /**
     * Passed in by whoever builds the component, because the graph cannot create a Context itself.
     */
    private final Context context;

    public TestModule(Context context) {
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
        // Refresh settings come from RefreshData.fromTestData, not from any live source.
        return RefreshData.fromTestData();
    }

    @Provides
    @RefreshScope
    public RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> provideRefreshPresenter(
            ReadCardCacheUseCase readCacheUseCase,
            RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> refreshUseCase,
            LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> loadMoreUseCase) {
        return new RefreshPresenter<>(readCacheUseCase, refreshUseCase, loadMoreUseCase,null,null);
    }

    @Provides
    @RefreshScope
    @ReadCacheUseCaseTransformers
    public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideReadCacheUseCaseTransformer() {
        // A LinkedHashSet keeps insertion order for whoever iterates it; the set holds only one
        // transformer now.
        Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> transformers =
                new LinkedHashSet<>();
        transformers.add(new ProcessCardListTransformer<>());
        return transformers;
    }

    @Provides
    @RefreshScope
    public RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> provideRefreshUseCase(
            TestingNewsListRepository repository, @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> refreshUseCase =
                new RefreshUseCase<>(repository, ioScheduler, uiScheduler);
        // The transformer is added after construction and before return, so the scoped use case
        // already carries it when first injected.
        refreshUseCase.addTransformer(new ProcessCardListTransformer<>());
        return refreshUseCase;
    }

    @Provides
    @RefreshScope
    public LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> provideLoadMoreUseCase(
            TestingNewsListRepository repository, @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> loadMoreUseCase =
                new LoadMoreUseCase<>(repository, ioScheduler, uiScheduler);
        // Gives load-more results the same card-list processing as refresh results.
        loadMoreUseCase.addTransformer(new ProcessCardListTransformer<>());
        return loadMoreUseCase;
    }

    @dagger.Module
    interface Declarations {
        /**
         * Binds methods have no bodies: Dagger serves these interface types with the concrete
         * objects bound elsewhere, so Declarations never needs an instance.
         */
        @Binds
        IReadCacheRepository<Card> bindReadCacheReporitory(
                TestingNewsListRepository repository);

        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(
                TestNewsListPresenter presenter);
    }


}
