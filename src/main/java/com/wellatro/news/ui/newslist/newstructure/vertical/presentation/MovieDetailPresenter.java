/*
 * Drives the movie-detail card list by forwarding page events to a VerticalRefreshPresenter,
 * always with one VerticalRequest built from the VerticalData. The constructor registers this
 * object as the refresh presenter's ready-to-fetch listener, and onRefresh and onLoadMore then
 * issue the refresh or load-more request. initialize and sendRequestWhenReFetch both start a
 * refresh with the loading animation. The fragment must call setView before getLifecycleOwner is
 * used.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class MovieDetailPresenter implements IRefreshPagePresenter<Card>, RefreshPresenter.OnReadyToFetchDataListener {

    private final VerticalData verticalData;
    private final VerticalRefreshPresenter refreshPresenter;
    private final VerticalRequest verticalRequest;
    private MovieDetailFragment view;

    @Inject
    MovieDetailPresenter(VerticalData verticalData, VerticalRefreshPresenter refreshPresenter) {
        this.verticalData = verticalData;
        this.refreshPresenter = refreshPresenter;
        // The request is derived once and reused for every refresh and load-more call below.
        this.verticalRequest = VerticalRequest.fromVerticalData(verticalData);
        // Subscribes this presenter to the refresh presenter's fetch callbacks, which arrive at
        // onRefresh and onLoadMore.
        refreshPresenter.setOnReadyToFetchDataListener(this);
    }

    public void setView(MovieDetailFragment view) {
        this.view = view;
    }

    @Override
    public void create() {

    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> refreshView) {
        refreshPresenter.setView(refreshView);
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
        refreshPresenter.refreshWithLoadingAnimation(verticalRequest);
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    public void sendRequestWhenReFetch() {
        refreshPresenter.refreshWithLoadingAnimation(verticalRequest);
    }

    @Override
    public void clickRefresh() {
        refreshPresenter.triggerPullAnimationToRefresh();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Returns null until setView has been called.
        return view;
    }

    @Override
    public void onRefresh() {
        refreshPresenter.refreshDataWithRequest(verticalRequest);
    }

    @Override
    public void onLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(verticalRequest);
    }
}
