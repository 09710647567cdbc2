/*
 * Adapts a RefreshPresenter to the page-presenter interface the fragment expects. Initializing
 * starts a cache read, binding wires the refresh view and the presenter to each other, and the
 * fragment registered afterward serves as the lifecycle owner.
 */
package com.wellatro.news.ui.newslist.newstructure.test.oppolist;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

public class TestOppoListPresenter implements IRefreshPagePresenter<Card> {
    /**
     * Set by setTestingOppoListFragment after injection, so getLifecycleOwner returns null until
     * that call.
     */
    private TestingOppoListFragment view;
    private final RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> refreshPresenter;

    @Inject
    public TestOppoListPresenter(RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
    }

    @Override
    public void initialize() {
        // Loads from the cache only, using a newly constructed request.
        refreshPresenter.loadCacheData(new ReadCacheRequest());
    }

    public void setTestingOppoListFragment(TestingOppoListFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> refreshView) {
        // Both directions are set so the view can call back into the refresh presenter and the
        // presenter can push results to the view.
        refreshPresenter.setView(refreshView);
        refreshView.setPresenter(refreshPresenter);
    }

    @Override
    public void updateData() {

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

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }
}
