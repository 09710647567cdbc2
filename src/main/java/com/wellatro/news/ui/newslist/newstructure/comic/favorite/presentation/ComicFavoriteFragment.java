/*
 * Fragment that shows the favorite comic list inside the shared refresh framework. onCreateView
 * builds a favorite component for the host activity and injects the presenter, list view and
 * adapter. The create* overrides then return those same instances, and the presenter is given this
 * fragment as its view. Each time the fragment becomes visible, it registers itself with a
 * ComicManagerActivity host and sends reports. The edit-mode methods toggle the refresh gestures,
 * rebind rows and compare a selection count with the list size.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.newslist.newstructure.comic.common.ComicUtils;
import com.wellatro.news.ui.newslist.cardWidgets.VerticalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.bean.ComicFavoriteWithHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule;
import com.wellatro.news.ui.newslist.newstructure.comic.manager.ComicManagerActivity;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.report.Report;

import javax.inject.Inject;

public class ComicFavoriteFragment extends BaseRefreshReportFragment<ComicFavoriteWithHistoryBean> {

    @Inject
    ComicFavoritePresenter presenter;

    @Inject
    ComicFavoriteRefreshListView listView;

    @Inject
    ComicFavoriteAdapter adapter;

    public static ComicFavoriteFragment newInstance() {
        return new ComicFavoriteFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection has to run before super.onCreateView, so the fields that the create* hooks
        // return are set before the base class builds its view.
        RefreshComponentManager.getInstance().plusComicFavoriteComponent(new ComicFavoriteModule(getActivity())).inject(this);
        // 29 is also the value that onVisibleToUser pushes onto the card click page stack.
        stayElement = StayReportElement.newBuilder(29).build();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public ComicFavoritePresenter createRefreshPagePresenter() {
        // The view is attached before the presenter is returned, so the presenter can call back
        // into this fragment.
        presenter.setView(this);
        return presenter;
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Only a ComicManagerActivity host is told that this fragment is current; other hosts skip
        // this step.
        if (getActivity() instanceof ComicManagerActivity) {
            ((ComicManagerActivity) getActivity()).setCurrentFragment(this);
        }
        // This runs on every visibility change, so switching back and forth sends one report each
        // time.
        new Report.Builder(2301).page(5025).submit();
        CardClickReporter.getInstance().pushPageStack(29);
        ComicUtils.umengReport(getContext(), "ComicManagerFavorite");
    }

    @Override
    public ComicFavoriteRefreshListView createRefreshList() {
        // 15 dp is converted to pixels once and used for the top padding, the bottom padding and
        // the gap between items.
        int padding = DensityUtil.dp2px(15.0F);
        listView.setPadding(0, padding, 0, padding);
        // With clipping off, rows scroll through the padded area instead of being cut at its edge.
        listView.setClipToPadding(false);
        listView.addItemDecoration(new VerticalSpaceItemDecoration(padding));
        return listView;
    }

    @Override
    public ComicFavoriteAdapter createRefreshAdapter() {
        return adapter;
    }

    @Override
    protected void onEmptyViewClick() {
        // Tapping the empty view asks the presenter to fetch again.
        presenter.sendRequestWhenReFetch();
    }

    public void notifyChangeEditMode() {
        // Rebinds every row without a diff, so all visible holders redraw.
        adapter.notifyDataSetChanged();
    }

    public boolean isListAllSelected(int selectedPassageSize) {
        // Compares the count with the adapter's user items. For example, 5 selected of 5 items
        // returns true, and 4 of 5 returns false.
        return selectedPassageSize == adapter.getUserItemCount();
    }

    public void setEditMode(boolean isEditMode) {
        // Entering edit mode disables both pull-to-refresh and load-more, and leaving it
        // re-enables both.
        refreshView.setAllowPullToRefresh(!isEditMode);
        refreshView.setAllowLoadMore(!isEditMode);
    }

    public ComicFavoritePresenter getManagePresenter() {
        return presenter;
    }

}
