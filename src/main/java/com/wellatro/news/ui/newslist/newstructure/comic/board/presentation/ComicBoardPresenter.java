/*
 * Drives the paged list of one comic board by passing every fetch to a ComicBoardRefreshPresenter
 * with one shared ComicBoardRequest. Initial load, refresh, click-refresh and the empty-view
 * re-fetch all reset the page to 1. Load-more moves it forward by one. The presenter registers
 * itself as the refresh presenter's ready-to-fetch listener and gives the fragment as lifecycle
 * owner.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.data.comic.ComicComplexListAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class ComicBoardPresenter implements IRefreshPagePresenter<ComicComplexListAlbum>, RefreshPresenter.OnReadyToFetchDataListener {

    private ComicBoardRefreshPresenter refreshPresenter;
    private ComicBoardFragment view;

    private ComicBoardRequest request;

    @Inject
    ComicBoardPresenter(ComicBoardRefreshPresenter refreshPresenter, String rankListId) {
        this.refreshPresenter = refreshPresenter;
        // The request starts at page 1; the rank list id passed here stays fixed for the
        // presenter's life.
        this.request = new ComicBoardRequest(rankListId, 1);
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
    }

    public void setView(ComicBoardFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<ComicComplexListAlbum> refreshView) {
        refreshPresenter.setView(refreshView);
    }

    @Override
    public void initialize() {
        refreshPresenter.refreshDataWithRequest(getRequest(true));
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {
        refreshPresenter.refreshDataWithRequest(getRequest(true));
    }

    protected void sendRequestWhenReFetch() {
        // The empty-view retry uses the refresh path that shows a loading animation; the other
        // refresh paths call refreshDataWithRequest.
        refreshPresenter.refreshWithLoadingAnimation(getRequest(true));
    }

    @Override
    public void onRefresh() {
        refreshPresenter.refreshDataWithRequest(getRequest(true));
    }

    @Override
    public void onLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(getRequest(false));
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

    private ComicBoardRequest getRequest(boolean isRefresh) {
        // For example, after a refresh the page is 1, two load-mores send 2 and then 3, and the
        // next refresh sets it back to 1; the same object is changed and returned each time.
        request.page = isRefresh ? 1 : request.page + 1;
        return request;
    }
}
