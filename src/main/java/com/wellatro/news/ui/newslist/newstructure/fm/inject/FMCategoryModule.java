/*
 * Dagger module holding the Context and uniqueId for one FM category page. It exposes that Context
 * and an empty RefreshData keyed by uniqueId, while the nested Declarations interface binds
 * FMCategoryRepository as the IReferenceCounter and FMCategoryPresenter as the
 * IRefreshPagePresenter<Card>.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMCategoryRepository;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMCategoryPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public class FMCategoryModule {

    private final Context context;
    private final String uniqueId;

    public FMCategoryModule(Context context, String uniqueId) {
        this.context = context;
        this.uniqueId = uniqueId;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public RefreshData provideRefreshData() {
        // RefreshScope makes Dagger call this at most once per component instance, so every
        // injection point in that component shares one RefreshData object.
        return RefreshData.emptyData(uniqueId);
    }

    @dagger.Module
    interface Declarations {
        @Binds
        IReferenceCounter bindReferenceCounter(FMCategoryRepository repository);

        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(FMCategoryPresenter presenter);
    }
}
