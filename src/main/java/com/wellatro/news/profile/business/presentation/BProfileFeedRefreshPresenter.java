/*
 * Specializes the generic RefreshPresenter for profile feed cards, pairing BProfileRequest with
 * BProfileResponse and supplying the refresh, load-more and update use cases. It adds no behaviour
 * of its own. BProfileFeedPresenter drives it and listens for its results.
 */
package com.wellatro.news.profile.business.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.business.domain.BProfileLoadMoreUseCase;
import com.wellatro.news.profile.business.domain.BProfileRefreshUseCase;
import com.wellatro.news.profile.business.domain.BProfileRequest;
import com.wellatro.news.profile.business.domain.BProfileResponse;
import com.wellatro.news.profile.business.domain.BProfileUpdateUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class BProfileFeedRefreshPresenter extends RefreshPresenter<Card, BProfileRequest, BProfileResponse> {
    @Inject
    public BProfileFeedRefreshPresenter(@NonNull BProfileRefreshUseCase mRefreshUseCase,
                                        @NonNull BProfileLoadMoreUseCase loadMoreUseCase,
                                        @NonNull BProfileUpdateUseCase mUpdateUseCase) {
        // The first and fifth arguments of the base constructor are passed as null, and only the
        // three use cases are supplied.
        super(null, mRefreshUseCase, loadMoreUseCase, mUpdateUseCase, null);
    }
}
