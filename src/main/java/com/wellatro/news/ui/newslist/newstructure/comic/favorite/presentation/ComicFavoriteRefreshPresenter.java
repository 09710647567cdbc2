/*
 * Shows the favorite-comics list as a refreshable list of ComicFavoriteWithHistoryBean items. It
 * hands three injected use cases to the shared RefreshPresenter base, which drives refresh,
 * load-more and list retrieval with ComicFavoriteRequest and ComicFavoriteResponse.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteWithHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class ComicFavoriteRefreshPresenter extends RefreshPresenter<ComicFavoriteWithHistoryBean, ComicFavoriteRequest, ComicFavoriteResponse> {

    @Inject
    public ComicFavoriteRefreshPresenter(@NonNull ComicFavoriteRefreshUseCase refreshUseCase,
                                         @NonNull ComicFavoriteLoadMoreUseCase loadMoreUseCase,
                                         @NonNull ComicFavoriteGetListUseCase getListUseCase) {
        // Only the refresh, load-more and get-list use cases are supplied. The first and fourth
        // base constructor slots get null, so whatever the base does through them is not available
        // to this presenter.
        super(null, refreshUseCase, loadMoreUseCase, null, getListUseCase);
    }
}
