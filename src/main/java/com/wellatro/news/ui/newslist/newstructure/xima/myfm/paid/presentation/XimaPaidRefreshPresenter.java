/*
 * Ties the generic RefreshPresenter to XiMaPaidBean items, XimaPaidRequest requests and
 * XimaPaidResponse results, giving it only the injected XimaPaidRefreshUseCase.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation;

import android.support.annotation.NonNull;

import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaPaidBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.domain.XimaPaidRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.domain.XimaPaidRequest;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.domain.XimaPaidResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.RefreshPresenter;

import javax.inject.Inject;

@RefreshScope
public class XimaPaidRefreshPresenter extends RefreshPresenter<XiMaPaidBean, XimaPaidRequest, XimaPaidResponse> {

    @Inject
    public XimaPaidRefreshPresenter(@NonNull XimaPaidRefreshUseCase useCase) {
        // Of the five base constructor arguments, only the second, the use case, is supplied; the
        // other four are null.
        super(null, useCase, null, null, null);
    }
}
