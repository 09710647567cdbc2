/*
 * Drives the FM content list page. It builds one FMContentListRequest from the channel id at
 * construction and reuses it for the initial load, pull refresh, load-more and the empty-view
 * refetch, delegating each one to FMContentListRefreshPresenter. It registers itself as that
 * presenter's ready-to-fetch listener, so the onRefresh and onLoadMore callbacks come back here.
 * create and destroy raise and lower a reference count through use cases, so they are meant to be
 * called in pairs.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.FMContentListRequest;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

public class FMContentListPresenter implements IRefreshPagePresenter<Card>, RefreshPresenter.OnReadyToFetchDataListener {

    private final FMContentListRefreshPresenter refreshPresenter;
    private final FMContentListRequest request;
    protected IncreaseRefCountUseCase increaseRefCountUseCase;
    protected DecreaseRefCountUseCase decreaseRefCountUseCase;
    /**
     * Set by setView. Until then it is null, and getLifecycleOwner returns null.
     */
    private FMContentListFragment view;

    @Inject
    public FMContentListPresenter(String fromId,
                                  FMContentListRefreshPresenter refreshPresenter,
                                  IncreaseRefCountUseCase increaseRefCountUseCase,
                                  DecreaseRefCountUseCase decreaseRefCountUseCase) {
        this.refreshPresenter = refreshPresenter;
        this.increaseRefCountUseCase = increaseRefCountUseCase;
        this.decreaseRefCountUseCase = decreaseRefCountUseCase;
        // Built once, so every fetch from this presenter uses the same channel id.
        request = new FMContentListRequest.Builder()
                .setChannelFromId(fromId)
                .build();
        // Registering in the constructor means the refresh presenter can call back into onRefresh
        // or onLoadMore as soon as it has one.
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
    }

    public void setView(FMContentListFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> refreshView) {
        refreshPresenter.setView(refreshView);
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {
    }

    public void sendRequestWhenReFetch() {
        // Unlike initialize and onRefresh, this path asks the refresh presenter to show its
        // loading animation while fetching.
        refreshPresenter.refreshWithLoadingAnimation(request);
    }


    @Override
    public void initialize() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void create() {
        // EmptyRequest carries no data, and the DefaultDisposableObserver's result is not read
        // here. Only the count change matters.
        increaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver());
    }

    @Override
    public void resume() {
        // do nothing
    }

    @Override
    public void pause() {
        // do nothing
    }

    @Override
    public void destroy() {
        // Undoes the increment made in create. Skipping either call would leave the count off by
        // one.
        decreaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver());
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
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
