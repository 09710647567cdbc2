/*
 * Drives the reading-history page on top of a list-refresh presenter and the shared comic-manage
 * base. It starts loads, deletes the selected entries, selects or clears all entries, and turns
 * edit mode on or off as results arrive. The constructor subscribes itself to the refresh
 * presenter's ready, refresh-complete and get-list-complete callbacks. The fragment must call
 * setView before any of those callbacks fire, because they redraw rows and supply the lifecycle
 * owner through it. The selection lives in the base class's mSelectedList, and each reported
 * change recomputes the select-all flag and pushes it to the manage view.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.manager.BaseComicManagerPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicHistoryResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.DeleteAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.DeleteAlbumReadingHistoryRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class ComicReadingHistoryPagePresenter
        extends BaseComicManagerPresenter<ComicReadingHistory>
        implements IRefreshPagePresenter<ComicReadingHistory>, RefreshPresenter.OnReadyToFetchDataListener, RefreshPresenter.OnRefreshCompleteListener, RefreshPresenter.OnGetListCompleteListener<ComicReadingHistory, ComicHistoryResponse> {

    @Inject
    DeleteAlbumHistoryUseCase deleteAlbumHistoryUseCase;
    @Inject
    ComicReadingGetListUseCase comicReadingGetListUseCase;
    private ComicReadingHistoryRefreshPresenter refreshPresenter;
    private ComicReadingHistoryFragment view;
    private RefreshView<ComicReadingHistory> refreshView;
    /**
     * One request object is reused for every load, refetch, delete follow-up and select-all
     * lookup.
     */
    private RefreshRequest refreshRequest = new RefreshRequest();
    private boolean isSelectAll;

    @Inject
    public ComicReadingHistoryPagePresenter(ComicReadingHistoryRefreshPresenter refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
        this.refreshPresenter.addOnRefreshCompleteListener(this);
        this.refreshPresenter.addOnGetListCompleteListener(this);
    }

    public void setView(ComicReadingHistoryFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<ComicReadingHistory> refreshView) {
        refreshPresenter.setView(refreshView);
        this.refreshView = refreshView;
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void initialize() {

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

    @Override
    public void onRefresh() {
        refreshPresenter.refreshDataWithRequest(refreshRequest);
    }

    @Override
    public void onLoadMore() {

    }

    protected void sendRequestWhenReFetch() {
        // Uses the same shared request as fetchData, but shows the loading animation.
        refreshPresenter.refreshWithLoadingAnimation(refreshRequest);
    }

    public void fetchData() {
        refreshPresenter.refreshDataWithRequest(refreshRequest);
    }

    @Override
    public void delete() {
        // The request takes mSelectedList as it stands at the moment execute is called. Edit mode
        // is switched off as the delete starts, and when the delete completes the list is reloaded
        // with the shared request.
        deleteAlbumHistoryUseCase.execute(new DeleteAlbumReadingHistoryRequest(mSelectedList), new DefaultDisposableObserver<Void>() {
            @Override
            protected void onStart() {
                requestEditModeEnabled(false);
            }

            @Override
            public void onComplete() {
                refreshPresenter.getListData(refreshRequest);
            }

        });
    }

    @Override
    public void deselectAll() {
        isSelectAll = false;
        // Select-all and deselect-all both reload the full list with the shared request and apply
        // the change to every returned item, not just to the rows on screen. isSelectAll is set
        // right away and then recomputed by onSelectedListUpdate once the items are applied.
        comicReadingGetListUseCase.execute(refreshRequest, new DefaultDisposableObserver<ComicHistoryResponse>() {
            @Override
            public void onNext(ComicHistoryResponse comicHistoryResponse) {
                updateSelectedList(comicHistoryResponse.itemList, false);
            }
        });
    }

    @Override
    public void selectAll() {
        isSelectAll = true;
        comicReadingGetListUseCase.execute(refreshRequest, new DefaultDisposableObserver<ComicHistoryResponse>() {
            @Override
            public void onNext(ComicHistoryResponse comicHistoryResponse) {
                updateSelectedList(comicHistoryResponse.itemList, true);
            }
        });
    }

    @Override
    public void setInEditMode(boolean inEditMode) {
        super.setInEditMode(inEditMode);
        // Rows read edit mode through their helpers when they are bound, so the whole list is
        // redrawn for the change to show on every row.
        view.notifyChangeEditMode();
    }

    @Override
    protected void onSelectedListUpdate() {
        super.onSelectedListUpdate();
        // For example, 4 selected with 4 rows shown sets the flag to true. Clearing one leaves 3
        // of 4 and sets it to false. The manage view is told in both cases.
        isSelectAll = view.isListAllSelected(mSelectedList.size());
        mManageView.setIsSelectAll(isSelectAll);
        view.notifyChangeEditMode();
    }

    private void resetEditMode() {
        setInEditMode(false);
    }

    @Override
    public void onRefreshSuccess(RefreshResponse pageRefreshResponse) {
        // A successful refresh first leaves edit mode and then allows it to be entered again.
        resetEditMode();
        requestEditModeEnabled(true);
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        // A failed refresh, like a failed list load, disables edit mode.
        requestEditModeEnabled(false);
    }

    @Override
    public void onGetListSuccess(ComicHistoryResponse comicHistoryResponse) {
        // An empty list disables edit mode and replaces the content view with the retry view.
        if (comicHistoryResponse.itemList.isEmpty()) {
            requestEditModeEnabled(false);
            refreshView.showRetry(null);
            refreshView.hideContentView();
        } else {
            requestEditModeEnabled(true);
        }
    }

    @Override
    public void onGetListFail(Throwable throwable) {
        requestEditModeEnabled(false);
    }
}
