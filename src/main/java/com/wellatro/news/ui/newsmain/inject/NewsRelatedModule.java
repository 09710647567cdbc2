/*
 * Dagger module for one related-news screen. It is built with the view, the card and the screen
 * values, and it provides a presenter made from refresh, load-more and list use cases. All three
 * use cases read from NewsRelatedRepository and receive schedulers qualified @IO and @UI. The
 * nested Declarations interface exposes that repository as a reference counter and as an updatable
 * card list. Each @RefreshScope method yields one instance per component, so the presenter and the
 * use cases are shared within that scope.
 */
package com.wellatro.news.ui.newsmain.inject;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newsmain.NewsRelatedContract;
import com.wellatro.news.ui.newsmain.NewsRelatedPresenter;
import com.wellatro.news.ui.newsmain.data.NewsRelatedRepository;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedResponse;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.GetListUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.Binds;
import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public class NewsRelatedModule {

    private static final String TAG = "NewsRelatedModule";
    private final NewsRelatedContract.View mView;
    private final Card mCard;
    /**
     * Assigned only in the constructor and read later by the provider methods.
     */
    private String mSource;
    private String presetId;
    private String pushDocType ;
    private int epidemic; //防疫分类

    public NewsRelatedModule(@NonNull NewsRelatedContract.View virticalView, @NonNull Card card,
                             @NonNull String mSource, String pushDocType , String presetId , int epidemic) {
        this.mView = virticalView;
        this.mCard = card;
        this.mSource = mSource;
        this.pushDocType = pushDocType;
        this.presetId = presetId;
        this.epidemic = epidemic;
    }


    /**
     * Combines the injected use cases with the values this module holds; the arguments follow the
     * order of the NewsRelatedPresenter constructor.
     */
    @RefreshScope
    @Provides
    public NewsRelatedContract.Presenter createPresenter(RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> refreshUseCase,
                                                  LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> loadMoreUseCase,
                                                  GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> getListUseCase,
                                                  IncreaseRefCountUseCase increaseRefCountUseCase,
                                                  DecreaseRefCountUseCase decreaseRefCountUseCase) {
        return new NewsRelatedPresenter(mView, mCard, refreshUseCase, loadMoreUseCase,
                getListUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, mSource, pushDocType , presetId , epidemic);
    }


    @RefreshScope
    @Provides
    @PresetId
    public String providePresetId() {
        return presetId;
    }

    @RefreshScope
    @Provides
    public RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> provideRefreshUseCase(
            NewsRelatedRepository repository, @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new RefreshUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> provideLoadMoreUseCase(
            NewsRelatedRepository repository, @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new LoadMoreUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse> provideGetListUseCase(
            NewsRelatedRepository repository, @IO Scheduler ioScheduler, @UI Scheduler uiScheduler) {
        return new GetListUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @RefreshScope
    @Provides
    public GenericCardRepositoryHelper provideGenericRepositoryHelper() {
        return new GenericCardRepositoryHelper();
    }

    @dagger.Module
    interface Declarations {

        @Binds
        IReferenceCounter bindReferenceCounter(NewsRelatedRepository repository);

        @Binds
        IUpdatableCardListRepository bindUpdatableRepository(NewsRelatedRepository repository);
    }

}
