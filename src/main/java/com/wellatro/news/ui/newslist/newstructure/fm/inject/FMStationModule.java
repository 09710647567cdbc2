/*
 * Dagger module that supplies one FM station page's construction arguments (a context, a
 * GetStationsData and a unique id) to the refresh-scoped graph. Its nested Declarations module
 * maps FMStationPresenter and FMStationRepository onto the interfaces their consumers ask for. The
 * arguments are fixed at construction and handed out unchanged.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMStationRepository;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationPresenter;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.GetStationsData;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public class FMStationModule {

    private final Context context;
    private final GetStationsData data;
    private final String uniqueId;

    /**
     * data must not be null, because FMStationModule_ProvideDataFactory turns a null from
     * provideData into a NullPointerException.
     */
    public FMStationModule(Context context, GetStationsData data, String uniqueId) {
        this.context = context;
        this.data = data;
        this.uniqueId = uniqueId;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return this.context;
    }

    @RefreshScope
    @Provides
    public GetStationsData provideData() {
        return this.data;
    }

    @RefreshScope
    @Provides
    public RefreshData provideRefreshData() {
        // Builds a new RefreshData keyed by uniqueId; under RefreshScope this is done once per
        // scoped component rather than once per injection.
        return RefreshData.emptyData(this.uniqueId);
    }

    @dagger.Module
    interface Declarations {

        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(FMStationPresenter fmStationPresenter);

        @Binds
        IReferenceCounter bindReferenceCounter(FMStationRepository fmStationRepository);
    }
}
