/*
 * Drives the comic catalog list by building ComicCatalogRequest objects and handing them to
 * ComicCatalogRefreshPresenter. It reacts to the get-list, refresh and load-more callbacks by
 * updating the album header and the paging flags on ComicCatalogFragment. Full refreshes may start
 * from a chosen chapter, taken from a forced order number or from reading history, while paging
 * requests carry only the doc id and sort order. The order button is disabled whenever a request
 * is sent and re-enabled in every success and failure callback. Between setView and destroy it
 * listens on EventBus for reading-chapter changes and re-highlights a row.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.event.SetChapterCurrentReadingEvent;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RefreshScope
public class ComicCatalogPresenter implements IRefreshPagePresenter<ComicChapter>, RefreshPresenter.OnReadyToFetchDataListener,
        RefreshPresenter.OnGetListCompleteListener<ComicChapter, ComicCatalogResponse>,
        RefreshPresenter.OnLoadMoreCompleteListener<ComicChapter, ComicCatalogResponse>,
        RefreshPresenter.OnRefreshCompleteListener<ComicChapter, ComicCatalogResponse>{

    private ComicCatalogRefreshPresenter refreshPresenter;
    private ComicCatalogFragment view;
    @Inject
    ComicReadingHistoryPresenter comicReadingHistoryPresenter;
    private ComicAlbum album;
    private boolean isAscOrder;  // 默认按照降序排序
    private int currentReadingOrderNum = -1;   // 阅读记录中的 start, 用于设置页面阅读记录位置
    private int forceChapterOrderNum = -1;     // 当是Reading history 或者从 图片列表页面进来带有目的的 chapter num, 如果为-1，则表示，没有force 设置

    @Inject
    ComicCatalogPresenter(ComicCatalogRefreshPresenter refreshPresenter, ComicAlbum album, RefreshData refreshData) {
        this.refreshPresenter = refreshPresenter;
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
        this.album = album;
        this.forceChapterOrderNum = refreshData.comicForceOrderNum;
    }

    public void setView(ComicCatalogFragment view) {
        this.view = view;
        // Registration is undone only in destroy, and the fragment calls this from
        // createRefreshPagePresenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<ComicChapter> refreshView) {
        this.refreshPresenter.setView(refreshView);
        // The ready-to-fetch listener is set again here after setView, alongside the completion
        // listeners that route results back to this class.
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
        this.refreshPresenter.addOnGetListCompleteListener(this);
        this.refreshPresenter.addOnLoadMoreCompleteListener(this);
        this.refreshPresenter.addOnRefreshCompleteListener(this);
    }

    @Override
    public void initialize() {
        this.view.setOrder(isAscOrder);
    }

    public void initialFetchData() {
        // Reading history is sampled once here. With no real history the value stays -1, so no
        // start chapter comes from history.
        currentReadingOrderNum = comicReadingHistoryPresenter.isHasRealHistory() ? comicReadingHistoryPresenter.getCurrentReadingChapter().orderNum : -1;
        refreshPresenter.refreshDataWithRequest(createRequestForTotalRefresh(true));
    }

    @Override
    public void updateData() {
        this.refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {
    }

    protected void sendRequestWhenReFetch() {
        view.setOrderBtnEnable(false);
        refreshPresenter.refreshWithLoadingAnimation(createRequestForTotalRefresh(true));
    }

    @Override
    public void onRefresh() {
        view.setOrderBtnEnable(false);
        // Pull-to-refresh and load-more both send an append request without a start chapter, and
        // they differ only in which refreshPresenter method receives it.
        refreshPresenter.refreshDataWithRequest(createRequestForAppendMore());
    }

    @Override
    public void onLoadMore() {
        view.setOrderBtnEnable(false);
        refreshPresenter.loadMoreDataWithRequest(createRequestForAppendMore());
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this.view;
    }

    @Override
    public void onGetListSuccess(ComicCatalogResponse comicCatalogResponse) {
        setAlbumData(comicCatalogResponse);
        setCategoryData(comicCatalogResponse);
        view.setOrderBtnEnable(true);
    }

    @Override
    public void onGetListFail(Throwable throwable) {
        view.setOrderBtnEnable(true);
        // After a failed full load or refresh both paging directions are turned off, so paging
        // cannot continue from a list that did not load. The empty-view click retries through
        // sendRequestWhenReFetch.
        this.view.setAllowLoadMore(false);
        this.view.setAllowPullToRefresh(false);
    }

    @Override
    public void onRefreshSuccess(ComicCatalogResponse comicCatalogResponse) {
        setAlbumData(comicCatalogResponse);
        setCategoryData(comicCatalogResponse);
        view.setOrderBtnEnable(true);
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        view.setOrderBtnEnable(true);
        this.view.setAllowLoadMore(false);
        this.view.setAllowPullToRefresh(false);
    }

    @Override
    public void onLoadMoreSuccess(ComicCatalogResponse comicCatalogResponse) {
        setAlbumData(comicCatalogResponse);
        setCategoryData(comicCatalogResponse);
        view.setOrderBtnEnable(true);
    }

    @Override
    public void onLoadMoreFail(Throwable throwable) {
        // A failed load-more keeps the current paging flags, so the user can try loading the tail
        // again.
        view.setOrderBtnEnable(true);
    }

    public void changeOrder() {
        view.setOrderBtnEnable(false);           // 防止重复点击
        isAscOrder = !isAscOrder;
        view.setOrder(isAscOrder);
        // Passing false leaves startOrderNum at -1, so the reordered list is requested without
        // jumping to a chapter.
        this.refreshPresenter.refreshWithoutPullAnimation(createRequestForTotalRefresh(false));
    }

    public void setCurrentReadingChapter(ComicChapter currentReadingChapter) {
        comicReadingHistoryPresenter.setCurrentReadingChapterAndStore(currentReadingChapter);
        comicReadingHistoryPresenter.notifyCurrentReadingChapterUpdateEvent(true);
    }

    public void updateCurrentReadingChapterTitle() {
        int currentReadingChapterOrderNum = comicReadingHistoryPresenter.getCurrentReadingChapter().orderNum;
        boolean isRealHistory = comicReadingHistoryPresenter.isHasRealHistory();
        if (isRealHistory) {
            view.updateReadingHistoryChapterInList(currentReadingChapterOrderNum);
        }
    }

    /**
     * Picks the start chapter. For example, force -1 with reading history 12 gives start 12, force
     * 30 gives 30 whatever the history, and isForceOrderNumRequired false gives -1.
     */
    private ComicCatalogRequest createRequestForTotalRefresh(boolean isForceOrderNumRequired){
        int startOrderNum = -1;
        if (isForceOrderNumRequired) {
            if (forceChapterOrderNum == -1){
                startOrderNum = currentReadingOrderNum;
            }else{
                startOrderNum = forceChapterOrderNum;
            }
        }
        return new ComicCatalogRequest(album.docid, startOrderNum, isAscOrder, true);
    }
    private ComicCatalogRequest createRequestForAppendMore() {
        return new ComicCatalogRequest(album.docid, isAscOrder);
    }

    private void setAlbumData(ComicCatalogResponse comicCatalogResponse) {
        if (comicCatalogResponse == null || comicCatalogResponse.comicAlbum == null) {
            return;
        }
        // The server's album replaces the injected one, so later requests use its docid and event
        // matching uses its ids. A null response or null album keeps the previous one.
        this.album = comicCatalogResponse.comicAlbum;
        view.setComicAlbumStatus(comicCatalogResponse.comicAlbum.isAlbumFinished());
        view.setComicAlbumUpdateTime(comicCatalogResponse.comicAlbum.updateTime);
    }

    private void setCategoryData(ComicCatalogResponse comicCatalogResponse) {
        if (comicCatalogResponse == null) {
            return;
        }
        // Tail availability controls load-more, and head availability controls pull-to-refresh.
        this.view.setAllowLoadMore(comicCatalogResponse.canAppendMoreAtTail);
        this.view.setAllowPullToRefresh(comicCatalogResponse.canAppendMoreAtHead);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SetChapterCurrentReadingEvent event) {
        // An event counts for this album if its id matches either the album id or the doc id.
        if (!TextUtils.equals(event.comicDocOrAlbumId, album.albumId) &&
                !TextUtils.equals(event.comicDocOrAlbumId, album.docid)) {
            return;
        }
        // Events flagged isForPage are ignored by the catalog.
        if (event.isForPage) {
            return;
        }

        int currentReadingChapterOrderNum = event.chapter.orderNum;
        view.updateReadingHistoryChapterInList(currentReadingChapterOrderNum);
    }
}
