/*
 * Refresh presenter for navigation items, typed to take a VerticalNavigationRequest and return a
 * RefreshResponse of FullContentNaviItem. It passes only the injected refresh use case to the
 * RefreshPresenter base and passes null for the other four constructor arguments.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.ui.newslist.newstructure.navigation.domain.VerticalNavigationRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.navigation.domain.VerticalNavigationRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class VerticalNavigationRefreshPresenter extends RefreshPresenter<FullContentNaviItem, VerticalNavigationRequest, RefreshResponse<FullContentNaviItem>> {

    @Inject
    public VerticalNavigationRefreshPresenter(@NonNull VerticalNavigationRefreshUseCase refreshUseCase) {
        super(null, refreshUseCase, null, null, null);
    }
}
