/*
 * Specialises the generic RefreshPresenter for history items, requests and responses, and supplies
 * only the refresh and load-more use cases.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain.XimaHistoryLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain.XimaHistoryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain.XimaHistoryRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain.XimaHistoryResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class XimaHistoryRefreshPresenter extends RefreshPresenter<XiMaHistoryBean,XimaHistoryRequest,XimaHistoryResponse> {

    @Inject
    public XimaHistoryRefreshPresenter(@NonNull XimaHistoryRefreshUseCase refreshUseCase, @NonNull XimaHistoryLoadMoreUseCase loadMoreUseCase) {
        // The first, fourth and fifth base constructor arguments are passed as null, so only the
        // two injected use cases are given.
        super(null, refreshUseCase, loadMoreUseCase, null, null);
    }
}
