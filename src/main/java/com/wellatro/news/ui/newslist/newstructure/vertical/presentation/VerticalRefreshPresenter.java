/*
 * Presenter for refreshing, loading more and updating a vertical list of Card items. It reuses the
 * shared RefreshPresenter flow and is typed by VerticalRequest and a RefreshResponse of cards.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalRequest;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalUpdateUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class VerticalRefreshPresenter extends RefreshPresenter<Card, VerticalRequest, RefreshResponse<Card>> {

    /**
     * Supplied by VerticalRefreshPresenter_Factory, which resolves each use case from its
     * provider.
     */
    @Inject
    public VerticalRefreshPresenter(@NonNull VerticalRefreshUseCase refreshUseCase,
                                    @NonNull VerticalLoadMoreUseCase loadMoreUseCase,
                                    @NonNull VerticalUpdateUseCase updateUseCase) {
        // Only the refresh, load-more and update use cases are passed on; the first and last
        // superclass arguments are left null.
        super(null, refreshUseCase, loadMoreUseCase, updateUseCase, null);
    }
}
