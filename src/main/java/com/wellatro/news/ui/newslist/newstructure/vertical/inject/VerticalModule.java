/*
 * Supplies the per-screen inputs of the vertical list graph: the caller's Context and
 * VerticalData, fixed at construction, plus values built from them. The nested CommonDeclarations
 * maps interfaces onto the concrete repository and presenter. Every provider method is
 * RefreshScope, so within one component each runs at most once and its result is shared.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.inject;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalRepository;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalPresenter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public class VerticalModule {
    private final Context context;
    private final VerticalData verticalData;

    /**
     * Neither argument is checked here; a null VerticalData surfaces as a NullPointerException
     * from VerticalModule_ProvideVerticalDataFactory on the first get.
     */
    public VerticalModule(Context context, VerticalData verticalData) {
        this.context = context;
        this.verticalData = verticalData;
    }

    @RefreshScope
    @Provides
    public Context provideContext() {
        return context;
    }

    @RefreshScope
    @Provides
    public VerticalData provideVerticalData() {
        return verticalData;
    }

    @RefreshScope
    @Provides
    public RefreshData provideRefreshData() {
        // Derived from the VerticalData held by this module, so it reflects the object the caller
        // passed to the constructor.
        return RefreshData.fromVerticalData(verticalData);
    }

    @RefreshScope
    @Provides
    public GenericCardRepositoryHelper provideGenericRepositoryHelper() {
        // Returns a new helper on every call; the scope limits that to one helper per component.
        return new GenericCardRepositoryHelper();
    }

    /**
     * These bindings let consumers request IUpdatableCardListRepository, IReferenceCounter or
     * IRefreshPagePresenter<Card> and receive the scoped VerticalRepository or VerticalPresenter
     * instance rather than a new object.
     */
    @dagger.Module
    public interface CommonDeclarations {
        @Binds
        IUpdatableCardListRepository bindUpdatableRepository(VerticalRepository verticalRepository);

        @Binds
        IReferenceCounter bindReferenceCounter(VerticalRepository verticalRepository);


        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(VerticalPresenter verticalPresenter);
    }
}
