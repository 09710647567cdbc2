/*
 * Fits the refresh-page presenter contract for the FM category list by delegating to one
 * FMCategoryRefreshPresenter. The first load and every retry each build a new empty RefreshRequest
 * and start a refresh without the pull animation; data updates and list view binding are forwarded
 * too. The fragment must call setView before the lifecycle owner is asked for.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

public class FMCategoryPresenter implements IRefreshPagePresenter<Card> {

    private final FMCategoryRefreshPresenter refreshPresenter;
    /**
     * Stays null until setView is called; getLifecycleOwner returns it exactly as stored.
     */
    private FMCategoryFragment view;

    @Inject
    public FMCategoryPresenter(FMCategoryRefreshPresenter refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
    }

    public void setView(FMCategoryFragment view) {
        this.view = view;
    }

    @Override
    public void create() {

    }

    @Override
    public void initialize() {
        RefreshRequest request = new RefreshRequest();
        refreshPresenter.refreshWithoutPullAnimation(request);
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

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> listView) {
        refreshPresenter.setView(listView);
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {

    }

    public void sendRequestWhenReFetch() {
        RefreshRequest request = new RefreshRequest();
        refreshPresenter.refreshWithoutPullAnimation(request);
    }


}
