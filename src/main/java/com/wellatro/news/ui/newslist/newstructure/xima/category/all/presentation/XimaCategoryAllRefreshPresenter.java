/*
 * Binds the category card type, request and response types to the shared RefreshPresenter. Only
 * the refresh and load-more use cases are supplied, and Dagger injects both of them.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFMCategoryCard;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain.XimaCategoryAllLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain.XimaCategoryAllRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain.XimaCategoryAllRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain.XimaCategoryAllResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class XimaCategoryAllRefreshPresenter extends RefreshPresenter<XiMaFMCategoryCard, XimaCategoryAllRequest, XimaCategoryAllResponse> {
    @Inject
    public XimaCategoryAllRefreshPresenter(@NonNull XimaCategoryAllRefreshUseCase refreshUseCase,
                                           @NonNull XimaCategoryAllLoadMoreUseCase loadMoreUseCase) {
        // The other three superclass constructor arguments are passed as null.
        super(null, refreshUseCase, loadMoreUseCase, null, null);
    }
}
