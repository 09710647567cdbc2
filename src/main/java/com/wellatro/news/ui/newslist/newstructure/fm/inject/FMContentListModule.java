/*
 * Dagger module holding the Context, fromId and uniqueId for one FM content list page. It exposes
 * the Context, fromId as a plain String and an empty RefreshData keyed by uniqueId, and its nested
 * Declarations binds FMContentRepository as the IReferenceCounter and FMContentListPresenter as
 * the IRefreshPagePresenter<Card>.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMContentRepository;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMContentListPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public class FMContentListModule {

    private final Context context;
    private final String fromId;
    private final String uniqueId;

    public FMContentListModule(Context context, String fromId, String uniqueId) {
        this.context = context;
        this.fromId = fromId;
        this.uniqueId = uniqueId;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public String provideFromId() {
        // This String binding carries no qualifier, so every unqualified String requested in this
        // component resolves to fromId, and any other unqualified String provider would clash with
        // it.
        return fromId;
    }

    @RefreshScope
    @Provides
    public RefreshData provideRefreshData() {
        return RefreshData.emptyData(uniqueId);
    }

    @dagger.Module
    interface Declarations {
        @Binds
        IReferenceCounter bindReferenceCounter(FMContentRepository repository);

        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(FMContentListPresenter presenter);
    }
}
