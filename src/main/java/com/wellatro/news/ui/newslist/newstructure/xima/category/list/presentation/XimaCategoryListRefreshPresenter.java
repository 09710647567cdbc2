/*
 * Presenter for the refreshable category album list, typed on AlbumBean items with the category
 * list request and response types, and scoped to RefreshScope.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.list.presentation;

import android.support.annotation.NonNull;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain.XimaCategoryListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain.XimaCategoryListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain.XimaCategoryListRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.category.list.domain.XimaCategoryListResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class XimaCategoryListRefreshPresenter extends RefreshPresenter<AlbumBean, XimaCategoryListRequest, XimaCategoryListResponse> {

    @Inject
    public XimaCategoryListRefreshPresenter(@NonNull XimaCategoryListRefreshUseCase refreshUseCase,
                                            @NonNull XimaCategoryListLoadMoreUseCase loadMoreUseCase) {
        // Only the refresh and load-more use cases are supplied. The first, fourth and fifth base
        // constructor arguments are passed as null, so anything that depends on them rests on how
        // RefreshPresenter handles null.
        super(null, refreshUseCase, loadMoreUseCase, null, null);
    }
}
