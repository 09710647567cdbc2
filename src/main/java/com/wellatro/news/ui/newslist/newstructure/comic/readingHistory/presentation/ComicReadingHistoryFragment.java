/*
 * Hosts the reading-history page of the comic manager screen. On view creation it builds its
 * injection component from the activity, then hands the injected presenter, list view and adapter
 * to the refresh base class through the create methods. Loading happens each time the page becomes
 * visible, not on pull or scroll. Each visit also registers the fragment with a
 * ComicManagerActivity host and sends reporting events. The presenter calls back into the fragment
 * to redraw rows when edit mode changes and to check whether every row is selected.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicUtils;
import com.wellatro.news.ui.newslist.newstructure.comic.manager.ComicManagerActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject.ComicReadingHistoryModule;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.report.Report;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;

import javax.inject.Inject;

public class ComicReadingHistoryFragment extends BaseRefreshReportFragment<ComicReadingHistory> {

    @Inject
    ComicReadingHistoryPagePresenter fragmentPresenter;
    @Inject
    ComicReadingHistoryAdapter adapter;
    @Inject
    ComicReadingHistoryRefreshView refreshView;
    IRefreshEmptyViewPresenter.IRefreshEmptyView emptyView;

    public static ComicReadingHistoryFragment newInstance() {
        return new ComicReadingHistoryFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreateView, so the presenter, adapter and list view are
        // set before the base class can ask for them.
        RefreshComponentManager
                .getInstance()
                .plusComicReadingHistoryComponent(new ComicReadingHistoryModule(getActivity()))
                .inject(this);
        stayElement = StayReportElement
                .newBuilder(30)
                .build();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public ComicReadingHistoryPagePresenter createRefreshPagePresenter() {
        // Links the presenter back to this fragment before returning it. The presenter uses this
        // link for its lifecycle owner and for row redraws, so it must be in place before any
        // refresh result arrives.
        fragmentPresenter.setView(this);
        return fragmentPresenter;
    }

    @Override
    public ComicReadingHistoryRefreshView createRefreshList() {
        int defaultPadding = DensityUtil.dp2px(15);
        // Adds 15 dp above and below the list. With clipping to padding turned off, rows can
        // scroll through that space instead of being cut off at its edge.
        refreshView.setPadding(0, defaultPadding, 0, defaultPadding);
        refreshView.setClipToPadding(false);
        return refreshView;
    }

    @Override
    public ComicReadingHistoryAdapter createRefreshAdapter() {
        return adapter;
    }

    @Override
    public boolean allowLoadMore() {
        return false;
    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        emptyView = new EmptyRefreshView(getContext());
        emptyView.setErrorImg(R.drawable.empty_message);
        emptyView.setErrorStr(getResources().getString(R.string.comic_empty_history));
        return emptyView;
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // The page is registered as current only when its host is a ComicManagerActivity; other
        // hosts skip this step.
        if (getActivity() instanceof ComicManagerActivity) {
            ((ComicManagerActivity) getActivity()).setCurrentFragment(this);
        }
        // Data is refetched on every visit, because load-more and pull-to-refresh are both turned
        // off.
        fragmentPresenter.fetchData();
        new Report.Builder(2301)
                .page(5026)
                .submit();
        CardClickReporter.getInstance().pushPageStack(30);
        ComicUtils.umengReport(getContext(), "ComicManagerReadingHistory");
    }

    @Override
    protected void onEmptyViewClick() {

    }

    public void notifyChangeEditMode() {
        adapter.notifyDataSetChanged();
    }

    public boolean isListAllSelected(int selectedSize) {
        // Compares the selection count with the rows shown now. For example, 3 selected of 3 rows
        // gives true, and 2 of 3 gives false.
        return selectedSize == adapter.getUserItemCount();
    }

    public ComicReadingHistoryPagePresenter getManagePresenter() {
        return fragmentPresenter;
    }

    public void showEmptyView() {
        // emptyView is set only in createEmptyView, so that method must have run before this one.
        emptyView.show(null);
    }
}
