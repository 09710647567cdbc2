/*
 * Drives the FM station list by building one FMStationRequest from GetStationsData (fromId and
 * subtype) when it is constructed. It hands every initial load, pull-to-refresh, re-fetch and
 * load-more to FMStationRefreshPresenter with that same request. It registers itself as that
 * presenter's ready-to-fetch listener, so onRefresh and onLoadMore call back into it. create and
 * destroy run the increase and decrease reference-count use cases as a pair. setView must be
 * called before getLifecycleOwner returns anything but null.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.FMStationRequest;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

public class FMStationPresenter
        implements IRefreshPagePresenter<Card>, RefreshPresenter.OnReadyToFetchDataListener {

    final private FMStationRefreshPresenter refreshPresenter;

    // 生命周期
    protected IncreaseRefCountUseCase increaseRefCountUseCase;
    protected DecreaseRefCountUseCase decreaseRefCountUseCase;
    private FMStationFragment view;
    /**
     * Built once in the constructor and never rebuilt, so every fetch uses the same fromId and
     * subtype. Showing another station needs a new presenter.
     */
    private final FMStationRequest request;

    @Inject
    public FMStationPresenter(GetStationsData data,
                              FMStationRefreshPresenter refreshPresenter,
                              IncreaseRefCountUseCase increaseRefCountUseCase, DecreaseRefCountUseCase decreaseRefCountUseCase) {
        this.refreshPresenter = refreshPresenter;
        this.increaseRefCountUseCase = increaseRefCountUseCase;
        this.decreaseRefCountUseCase = decreaseRefCountUseCase;
        // Reads data.fromId and data.subtype directly, so a null GetStationsData fails here with a
        // NullPointerException.
        request = new FMStationRequest.Builder()
                .setFromId(data.fromId)
                .setSubtype(data.subtype)
                .build();
        // Without this registration the refresh presenter never calls onRefresh or onLoadMore on
        // this object, and those requests would not be sent.
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
    }

    public void setView(FMStationFragment fragment) {
        view = fragment;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> view) {
        this.refreshPresenter.setView(view);
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {

    }

    public void sendRequestWhenReFetch() {
        // Sends the same request as initialize, but through the refresh presenter's
        // loading-animation method instead of refreshDataWithRequest.
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void initialize() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void create() {
        // The result is dropped into a default observer. Each create is meant to be matched by one
        // destroy, which runs the decrease use case.
        increaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver<>());
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        decreaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver<>());
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Stays null until setView has been called.
        return view;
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
