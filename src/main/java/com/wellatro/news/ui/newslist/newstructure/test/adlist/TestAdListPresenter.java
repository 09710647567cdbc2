/*
 * A page presenter for the test ad list that passes its work to one injected RefreshPresenter of
 * cards. Only two hooks do anything: initialize starts a cache read, and
 * bindRefreshViewToPresenter links the view and the inner presenter. The fragment given to setView
 * serves as the LifecycleOwner.
 */
package com.wellatro.news.ui.newslist.newstructure.test.adlist;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class TestAdListPresenter implements IRefreshPagePresenter<Card> {
    @Inject
    public TestAdListPresenter(
            RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> refreshPresenter) {
       this.refreshPresenter = refreshPresenter;
    }
    @Override
    public void create() {

    }
    @Override
    public void initialize() {
        // Each call sends a new ReadCacheRequest to the inner presenter.
        refreshPresenter.loadCacheData(new ReadCacheRequest());
    }
    @Override
    public void resume() {

    }
    @Override
    public void destroy() {

    }
    //将RefreshPresenter 与RefreshView 互相绑定
    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> refreshView) {
        refreshPresenter.setView(refreshView);
        refreshView.setPresenter(refreshPresenter);
    }
    @Override
    public void clickRefresh() {

    }
    @Override
    public void pause() {

    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Null until setView is called. The fragment calls setView in onCreateView right after
        // injection.
        return view;
    }
    @Override
    public void updateData() {

    }
    /**
     * Set once, in the constructor. The inner presenter does the cache read and is linked to the
     * view.
     */
    private final RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> refreshPresenter;
    private TestAdListFragment view;
    public void setView(TestAdListFragment view) {
        this.view = view;
    }
}
