/*
 * Connects the fragment's page lifecycle to a refresh presenter that runs the refresh and
 * load-more use cases. The constructor registers this object as the fetch-ready listener and
 * creates a single request, which every fetch path reuses. The fragment must call setView before
 * getLifecycleOwner is used, and bindRefreshViewToPresenter passes the list view through to the
 * refresh presenter. The page lifecycle callbacks are empty, so all work happens in the fetch
 * methods.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFMCategoryCard;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain.XimaCategoryAllRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class XimaCategoryAllPresenter implements IRefreshPagePresenter<XiMaFMCategoryCard>, RefreshPresenter.OnReadyToFetchDataListener {

    /**
     * One request instance is shared by initialize, onRefresh, sendRequestWhenReFetch and
     * onLoadMore.
     */
    private XimaCategoryAllRequest request;
    private XimaCategoryAllRefreshPresenter refreshPresenter;
    private XimaCategoryAllFragment view;

    @Inject
    XimaCategoryAllPresenter(XimaCategoryAllRefreshPresenter refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
        this.request = new XimaCategoryAllRequest();
        // Registers this object while it is still being constructed, so the refresh presenter
        // holds the listener before any fetch can start.
        refreshPresenter.setOnReadyToFetchDataListener(this);
    }

    public void setView(XimaCategoryAllFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<XiMaFMCategoryCard> refreshView) {
        this.refreshPresenter.setView(refreshView);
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

    @Override
    public void initialize() {
        // initialize and onRefresh both run the same plain refresh with the shared request.
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Returns null until the fragment calls setView in createRefreshPagePresenter.
        return view;
    }

    @Override
    public void clickRefresh() {

    }

    @Override
    public void onRefresh() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    protected void sendRequestWhenReFetch() {
        // This is the only path that uses the loading-animation variant, and the fragment's empty
        // view calls it.
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void onLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(request);
    }
}
