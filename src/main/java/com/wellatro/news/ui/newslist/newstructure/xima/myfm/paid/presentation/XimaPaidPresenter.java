/*
 * Drives loading of the paid list by forwarding to a XimaPaidRefreshPresenter, using one
 * XimaPaidRequest that is made in the constructor and reused for every call. The constructor
 * registers this object as that presenter's ready-to-fetch listener, so its onRefresh and
 * onLoadMore callbacks come back here as refresh or load-more requests. The fragment calls setView
 * before use, and initialize asks for a plain refresh.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaPaidBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.domain.XimaPaidRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class XimaPaidPresenter implements IRefreshPagePresenter<XiMaPaidBean>, RefreshPresenter.OnReadyToFetchDataListener {

    private XimaPaidRefreshPresenter refreshPresenter;
    /**
     * Returned by getLifecycleOwner; it stays null until setView runs.
     */
    private XimaPaidFragment view;
    private XimaPaidRequest request;

    @Inject
    XimaPaidPresenter(XimaPaidRefreshPresenter refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
        this.request = new XimaPaidRequest();
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
    }

    public void setView(XimaPaidFragment view) {
        this.view = view;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<XiMaPaidBean> view) {
        refreshPresenter.setView(view);
    }

    @Override
    public void initialize() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {

    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    protected void sendRequestWhenReFetch() {
        // Unlike initialize and onRefresh, this path calls refreshWithLoadingAnimation; the
        // fragment uses it when the empty view is tapped.
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void onRefresh() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void onLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(request);
    }
}
