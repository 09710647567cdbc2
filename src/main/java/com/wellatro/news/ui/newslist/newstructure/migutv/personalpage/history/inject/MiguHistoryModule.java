/*
 * Supplies the context, type string and delete use case to the history graph, and binds
 * MiguHistoryPresenter as MiguBasePresenter.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data.MiguHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguDeleteHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.presentation.MiguHistoryPresenter;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import dagger.Binds;
import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public class MiguHistoryModule {
    /**
     * Both fields are stored as given and not checked here; a null type makes the generated type
     * factory throw NullPointerException when the type is first requested.
     */
    private String mType;
    private Context context;

    public MiguHistoryModule(Context context, String type) {
        this.context = context;
        this.mType = type;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public String provideType() {
        return mType;
    }

    @RefreshScope
    @Provides
    public MiguDeleteHistoryUseCase provideMiguDeleteHistoryUseCase(
            MiguHistoryRepository miguHistoryRepository,
            @IO Scheduler threadScheduler,
            @UI Scheduler postThreadScheduler) {
        return new MiguDeleteHistoryUseCase(
                miguHistoryRepository,
                threadScheduler,
                postThreadScheduler);
    }

    /**
     * The Binds method lets anything asking for MiguBasePresenter receive MiguHistoryPresenter
     * without a provider method.
     */
    @dagger.Module
    interface Declarations {
        @Binds
        MiguBasePresenter bindChannelPresenter(MiguHistoryPresenter presenter);
    }
}
