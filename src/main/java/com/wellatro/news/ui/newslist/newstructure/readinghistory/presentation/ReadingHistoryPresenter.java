/*
 * Runs the reading-history page by wrapping a ReadingHistoryRefreshPresenter and forwarding
 * initial load, refresh, reload and load-more to it with one shared RefreshRequest. It registers
 * itself as that presenter's fetch and completion listener. When a refresh fails or all records
 * are cleared, it empties the fragment's list. setView must be called before clearRecords,
 * onRefreshFail or getLifecycleOwner are used, because they all read the view field.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class ReadingHistoryPresenter implements IRefreshPagePresenter<Card>,
        RefreshPresenter.OnReadyToFetchDataListener,
        RefreshPresenter.OnRefreshCompleteListener {

    private final ReadingHistoryRefreshPresenter refreshPresenter;
    /**
     * One request object is reused by every refresh and load-more call, so any state it holds
     * carries over between them.
     */
    private final RefreshRequest refreshRequest;

    private ReadingHistoryFragment view;

    @Inject
    ReadingHistoryPresenter(
            ReadingHistoryRefreshPresenter refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
        // The wrapped presenter calls back into this object through these two listeners, for
        // fetching and for completion.
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
        this.refreshPresenter.addOnRefreshCompleteListener(this);
        this.refreshRequest = new RefreshRequest();
    }

    public void setView(ReadingHistoryFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> view) {
        refreshPresenter.setView(view);
    }

    @Override
    public void updateData() {
    }


    @Override
    public void clickRefresh() {
    }

    @Override
    public void initialize() {
        // The first load shows the loading animation; refreshData reloads without the pull
        // animation.
        refreshPresenter.refreshWithLoadingAnimation(refreshRequest);
    }

    public void refreshData() {
        refreshPresenter.refreshWithoutPullAnimation(refreshRequest);
    }

    @Override
    public void onRefresh() {
        refreshPresenter.refreshDataWithRequest(refreshRequest);
    }

    @Override
    public void onLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(refreshRequest);
    }

    /**
     * Order matters. Records are deleted from the database first, the visible list is emptied at
     * once, and then a reload is requested. The analytics events are sent last.
     */
    public void clearRecords() {
        HipuDBUtil.removeAllReadingHistoryRecords();
        view.clearData();
        refreshData();
        ReportProxy.logEvent(null, "reading_history_clear_all_records");
        new Report.Builder(3069).submit();
    }

    @Override
    public void onRefreshSuccess(RefreshResponse refreshResponse) {

    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        // After a failed refresh the list is empty rather than showing old rows.
        view.clearData();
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
        // Returns the fragment given to setView, or null if setView has not been called yet.
        return view;
    }
}
