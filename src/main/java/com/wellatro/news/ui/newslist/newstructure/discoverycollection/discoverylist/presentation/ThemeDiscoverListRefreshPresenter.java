/*
 * Adapts the generic RefreshPresenter to the theme discover list, using Card items and the list
 * request and response types. Dagger injects the refresh, load-more and update use cases. The
 * RefreshScope annotation ties it to the refresh component's scope.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListRequest;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListResponse;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase.ThemeDiscoverListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase.ThemeDiscoverListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase.ThemeDiscoverListUpdateUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class ThemeDiscoverListRefreshPresenter extends RefreshPresenter<Card, ThemeDiscoverListRequest, ThemeDiscoverListResponse> {

    @Inject
    public ThemeDiscoverListRefreshPresenter(@NonNull ThemeDiscoverListRefreshUseCase refreshUseCase,
                                             @NonNull ThemeDiscoverListLoadMoreUseCase loadMoreUseCase,
                                             @NonNull ThemeDiscoverListUpdateUseCase updateUseCase) {
        // The page presenter's initialize and retry go through this object, and its success
        // listener is what triggers the title event.
        super(null, refreshUseCase, loadMoreUseCase, updateUseCase, null);
    }
}
