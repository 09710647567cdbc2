/*
 * Wires the news collection screen's dependency graph. The instance module supplies the Context it
 * was built with and a GenericCardRepositoryHelper. The nested Declarations interface binds the
 * presenter, reference counter, list view and adapter interfaces to concrete classes. Because the
 * Context comes through the constructor, the module must be created with it and handed to the
 * component builder before the graph can be built.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newsmain.newscollection.data.NewsCollectionRepository;
import com.wellatro.news.ui.newsmain.newscollection.presentation.NewsCollectionAdapter;
import com.wellatro.news.ui.newsmain.newscollection.presentation.NewsCollectionPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public class NewsCollectionModule {

    /**
     * Set once in the constructor and returned unchanged by every provideContext() call.
     */
    private final Context context;

    public NewsCollectionModule(Context context) {
        this.context = context;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

    @Module
    interface Declarations {
        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(NewsCollectionPresenter newsCollectionPresenter);

        /**
         * The same NewsCollectionRepository type that backs the collection also serves any
         * consumer asking for an IReferenceCounter.
         */
        @Binds
        IReferenceCounter bindReferenceCounter(NewsCollectionRepository newsCollectionRepository);

        @Binds
        INewsListV2 bindNewsListView(NewsRecyclerViewV2 newsRecyclerView);

        @Binds
        INewsAdapter bindNewsAdapter(NewsCollectionAdapter newsCollectionAdapter);

    }

    @RefreshScope
    @Provides
    public GenericCardRepositoryHelper provideGenericRepositoryHelper() {
        // A new helper on each call; the RefreshScope annotation lets the component keep one
        // instance per component.
        return new GenericCardRepositoryHelper();
    }
}
