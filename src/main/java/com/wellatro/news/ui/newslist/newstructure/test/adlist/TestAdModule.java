/*
 * A Dagger module for the test ad list page. It supplies the context, the refresh data, and a card
 * RefreshPresenter built from cache-read, refresh and load-more use cases. The refresh and
 * load-more use cases both receive TestingAdListRepository and the @IO and @UI schedulers, and
 * each gets its own ProcessCardListTransformer. The cache-read pipeline gets one too, through the
 * qualified transformer set. Every provider is @RefreshScope, so within one component each value
 * is created once and shared.
 */
package com.wellatro.news.ui.newslist.newstructure.test.adlist;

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
public class TestAdModule {
    /**
     * Passed in by the fragment when it builds the module. provideContext returns this same
     * reference.
     */
    private final Context context;
    public TestAdModule(Context context) {
        this.context = context;
    }
    @RefreshScope
    @Provides
    public Context provideContext() { return context; }
    @RefreshScope
    @Provides
    public RefreshData provideRefreshData() { return RefreshData.fromAdTestData(); }
    /**
     * The three use cases are resolved from the bindings below and the shared common domain, then
     * wrapped in one presenter per component.
     */
    @RefreshScope
    @Provides
    public RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> provideRefreshPresenter(
            ReadCardCacheUseCase readCacheUseCase,
            RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> refreshUseCase,
            LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> loadMoreUseCase) {
        return new RefreshPresenter<>(readCacheUseCase, refreshUseCase, loadMoreUseCase, null, null);
    }
    @dagger.Module
    interface Declarations {
        @Binds
        IReadCacheRepository<Card>  bindReadCacheReporitory(TestingAdListRepository repository);

        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(TestAdListPresenter presenter);

    }
    // ProcessCardListTransformer 用于对缓存中读取的 card 列表进行预处理
    @ReadCacheUseCaseTransformers
    @RefreshScope
    @Provides
    public Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> provideReadCacheUseCaseTransformer() {
        // LinkedHashSet keeps insertion order, so transformers added here are iterated in the
        // order they were added.
        Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>> transformers =
                new LinkedHashSet<>();

        transformers.add(new ProcessCardListTransformer<>());
        return transformers;
    }
    /**
     * Refresh and load-more are built the same way, but each gets a separate
     * ProcessCardListTransformer instance. Changing the setup of one does not change the other.
     */
    @RefreshScope
    @Provides
    public RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> provideRefreshUseCase(TestingAdListRepository repository,
                                                                                      @IO Scheduler ioScheduler,
                                                                                      @UI Scheduler uiScheduler) {
        RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> useCase = new RefreshUseCase<>(repository, ioScheduler, uiScheduler);
        // Added once, when the scoped use case is first created for this component.
        useCase.addTransformer(new ProcessCardListTransformer<>());

        return useCase;
    }

    @RefreshScope
    @Provides
    public LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> provideLoadMoreUseCase(TestingAdListRepository repository,
                                                                                        @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> useCase = new LoadMoreUseCase<>(repository, ioScheduler, uiScheduler);
        // Same repository and schedulers as the refresh use case, with a new transformer instance.
        useCase.addTransformer(new ProcessCardListTransformer<>());

        return useCase;
    }
}
