/*
 * Supplies values known only at runtime to the favorites graph. The constructor takes a Context
 * and a type string, and the two provider methods return these stored fields. A third method
 * builds the delete use case from the repository and the IO and UI schedulers. RefreshScope keeps
 * one result per component. The nested Declarations interface maps MiguBasePresenter to
 * MiguFavoritePresenter.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.MiguBasePresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data.MiguFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguDeleteFavoriteUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation.MiguFavoritePresenter;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;

@Module
public class MiguFavoriteModule {
    private Context context;
    private String mType;

    @Module
    interface Declarations {
        /**
         * A dependency typed as MiguBasePresenter receives the MiguFavoritePresenter binding
         * rather than a separate object.
         */
        @Binds
        MiguBasePresenter bindChannelPresenter(MiguFavoritePresenter presenter);
    }

    public MiguFavoriteModule(Context context,String type) {
        this.context = context;
        this.mType = type;
    }

    @Provides
    @RefreshScope
    public Context provideContext() {
        return context;
    }

    @Provides
    @RefreshScope
    public String provideType() {
        return mType;
    }

    @Provides
    @RefreshScope
    public MiguDeleteFavoriteUseCase provideMiguDeleteFavoriteUseCase(MiguFavoriteRepository repository, @IO Scheduler ioScheduler, @UI Scheduler postThreadScheduler) {
        return new MiguDeleteFavoriteUseCase(repository, ioScheduler, postThreadScheduler);
    }
}
