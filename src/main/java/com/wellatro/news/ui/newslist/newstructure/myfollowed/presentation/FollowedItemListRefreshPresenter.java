/*
 * Specializes the library RefreshPresenter for the followed-media list: items are Card, requests
 * are FollowedWemediaRequest, and results are RefreshResponse<Card>. Only a refresh use case and
 * an update use case are supplied.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.domain.FollowedWemediaListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.domain.FollowedWemediaListUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.domain.FollowedWemediaRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class FollowedItemListRefreshPresenter extends RefreshPresenter<Card, FollowedWemediaRequest, RefreshResponse<Card>> {

    @Inject
    public FollowedItemListRefreshPresenter(
            @NonNull FollowedWemediaListRefreshUseCase refreshUseCase,
            @NonNull FollowedWemediaListUpdateUseCase updateUseCase) {
        // Null fills the first, third and fifth constructor slots, so only the second slot
        // (refresh) and the fourth slot (update) hold use cases. What those slots mean is defined
        // by RefreshPresenter.
        super(null, refreshUseCase, null, updateUseCase, null);
    }
}
