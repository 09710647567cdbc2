/*
 * Connects the history fragment to the refresh presenter that runs the requests. One
 * XimaHistoryRequest is created in the constructor and reused for every refresh, load-more and
 * re-fetch call. In its constructor it registers itself as the refresh presenter's ready-to-fetch
 * listener. setView has to be called before getLifecycleOwner can return anything other than null.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain.XimaHistoryRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class XimaHistoryPresenter implements IRefreshPagePresenter<XiMaHistoryBean>, RefreshPresenter.OnReadyToFetchDataListener {

    private XimaHistoryRefreshPresenter refreshPresenter;

    private XimaHistoryRequest request;

    /**
     * 把需要的对象通过构造函数传入
     *
     * @param refreshPresenter
     */
    @Inject
    XimaHistoryPresenter(XimaHistoryRefreshPresenter refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
        // This single request object is shared by every fetch path below and is never rebuilt
        // between calls.
        request = new XimaHistoryRequest();
        // Registering in the constructor means the listener is in place before any fetch can be
        // started.
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
    }

    private XimaHistoryFragment view;

    /**
     * Called from the fragment's createRefreshPagePresenter, and until that call view stays null.
     */
    public void setView(XimaHistoryFragment view) {
        this.view = view;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<XiMaHistoryBean> refreshView) {
        // The refresh view is not stored here; the refresh presenter keeps it.
        refreshPresenter.setView(refreshView);
    }

    @Override
    public void initialize() {

    }

    /**
     * Entry point to update data from outside.
     */
    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }


    /**
     * Click refresh button in Header.
     */
    @Override
    public void clickRefresh() {

    }

    protected void sendRequestWhenReFetch() {
        // Reached when the user taps the fragment's empty view.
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

    @Override
    public void create() {
    }

    @Override
    public void resume() {
        // Each resume starts a refresh with the same request, so coming back to the page reloads
        // the history.
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }
}
