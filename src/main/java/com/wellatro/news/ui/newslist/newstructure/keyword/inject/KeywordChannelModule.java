/*
 * Supplies keyword-channel objects built from a Context and KeywordData that the caller passes to
 * the constructor. Nested declaration modules map interfaces to concrete types. A component
 * includes KeywordDeclarations or SearchDeclarations to decide which presenter backs
 * IRefreshPagePresenter. CommonDeclarations lets one KeywordChannelRepository serve as both the
 * updatable repository and the reference counter.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.keyword.data.KeywordChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordData;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.SearchChannelPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public class KeywordChannelModule {

    private final KeywordData keywordData;
    private final Context context;

    /**
     * Neither argument is checked here. A null keywordData surfaces only when the KeywordData
     * factory's checkNotNull runs on first use.
     */
    public KeywordChannelModule(Context context, KeywordData keywordData) {
        this.keywordData = keywordData;
        this.context = context;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return this.context;
    }

    @RefreshScope
    @Provides
    public KeywordData provideKeywordData() {
        return this.keywordData;
    }

    @RefreshScope
    @Provides
    public RefreshData provideRefreshData() {
        // A new RefreshData is derived on every call. RefreshScope, or a DoubleCheck wrapper in a
        // component, keeps one per component.
        return RefreshData.fromKeyword(this.keywordData);
    }

    @RefreshScope
    @Provides
    public GenericCardRepositoryHelper provideGenericRepositoryHelper() {
        // Each call returns a fresh helper, so sharing depends on the scope caching it.
        return new GenericCardRepositoryHelper();
    }

    @Module
    interface KeywordDeclarations {
        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(KeywordChannelPresenter presenter);
    }

    /**
     * Same binding as KeywordDeclarations but backed by SearchChannelPresenter. Including both in
     * one component would bind IRefreshPagePresenter twice.
     */
    @Module
    interface SearchDeclarations {
        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(SearchChannelPresenter presenter);
    }

    /**
     * Both bindings resolve to the same scoped KeywordChannelRepository, so updates and reference
     * counts work on one object.
     */
    @Module
    interface CommonDeclarations {
        @Binds
        IUpdatableCardListRepository bindUpdatableRepository(KeywordChannelRepository repository);

        @Binds
        IReferenceCounter bindRefrenceCounter(KeywordChannelRepository repository);
    }

}
