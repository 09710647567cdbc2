/*
 * Exposes per-screen values to the theme discovery list graph. The constructor captures a Context,
 * a GetThemeDiscoverListData and a unique id, and the @Provides methods hand them out, with the id
 * wrapped in an empty RefreshData. The nested Declarations interface maps interface types to the
 * concrete repository and presenter. Each provision is @RefreshScope, so a component built with
 * one module instance reuses the same values.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data.ThemeDiscoverListItemRepository;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.GetThemeDiscoverListData;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.ThemeDiscoverListPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public class ThemeDiscoverListModule {

    private final Context context;
    private final GetThemeDiscoverListData data;
    /**
     * Read only by provideRefreshData.
     */
    private final String uniqueId;

    public ThemeDiscoverListModule(Context context, GetThemeDiscoverListData data, String uniqueId) {
        this.context = context;
        this.data = data;
        this.uniqueId = uniqueId;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public GetThemeDiscoverListData provideData() {
        return data;
    }

    @RefreshScope
    @Provides
    public RefreshData provideRefreshData() {
        // Builds an empty RefreshData keyed by uniqueId. Because the method is scoped, one
        // component reuses this single result rather than creating a new one per request.
        return RefreshData.emptyData(uniqueId);
    }

    @dagger.Module
    interface Declarations {

        /**
         * Requests for IReferenceCounter resolve to the ThemeDiscoverListItemRepository, so the
         * repository itself serves as the reference counter.
         */
        @Binds
        IReferenceCounter bindReferenceCounter(ThemeDiscoverListItemRepository repository);

        /**
         * Requests for IRefreshPagePresenter<Card> resolve to ThemeDiscoverListPresenter.
         */
        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(ThemeDiscoverListPresenter presenter);
    }
}
