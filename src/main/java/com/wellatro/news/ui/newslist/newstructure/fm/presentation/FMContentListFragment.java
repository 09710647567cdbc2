/*
 * Shows a refreshable list of Card items for one channel, identified by the "from_id" argument.
 * When the view is created it builds an injection component from a module that carries that id and
 * receives the presenter, adapter and list view. It then hands them to the base refresh fragment
 * through the create hooks. Tapping the empty view asks the presenter to refetch with a loading
 * animation. Pull-to-refresh is reported as not allowed, and the three setters at the end switch
 * refresh behaviour on the base class's refreshView later.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMContentListModule;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.widget.FMEmptyRefreshView;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

public class FMContentListFragment extends BaseRefreshReportFragment<Card> {

    private static final String TAG = "FMStationFragment";

    @Inject
    FMContentListPresenter presenter;
    @Inject
    INewsAdapter adapter;
    @Inject
    INewsListV2 listView;

    /**
     * The args bundle must contain "from_id", because onCreateView reads it from getArguments()
     * with no null check on the bundle.
     */
    public static FMContentListFragment newInstance(Bundle args) {
        FMContentListFragment fragment = new FMContentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection and setView run before super.onCreateView, so presenter, adapter and listView
        // are already set when the base class builds its view. If the fragment was created without
        // arguments, getArguments() returns null and the getString call throws.
        Bundle bundle = getArguments();
        RefreshComponentManager.getInstance()
                .plusFMContentListFragment(new FMContentListModule(
                        getContext(),
                        bundle.getString("from_id"),
                        TAG))
                .inject(this);
        // The presenter keeps this fragment and returns it as its LifecycleOwner.
        presenter.setView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public IRefreshPagePresenter<Card> createRefreshPagePresenter() {
        return presenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        return listView;
    }

    @Override
    public IRefreshAdapter<Card> createRefreshAdapter() {
        return adapter;
    }

    @Override
    protected void onEmptyViewClick() {
        // Goes through refreshWithLoadingAnimation, not the plain refresh used by onRefresh, so
        // the user sees progress after tapping an empty list.
        presenter.sendRequestWhenReFetch();
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        FMEmptyRefreshView emptyView = new FMEmptyRefreshView(getContext());
        emptyView.setErrorImg(R.drawable.empty_message);
        // The error text and the default error text are both the empty-list string, so the message
        // is the same whichever one the view shows.
        emptyView.setErrorStr(getString(R.string.refresh_empty_list));
        emptyView.setDefaultErrorStr(getString(R.string.refresh_empty_list));

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
        return emptyView;
    }

    // 是否下拉刷新
    @Override
    public boolean allowPullToRefresh() {
        // This hook reports pull-to-refresh as not allowed. setAllowPullToRefresh below changes
        // refreshView directly instead of this value.
        return false;
    }

    /**
     * These setters forward straight to refreshView, which the base class holds, so they change
     * refresh, pull and load-more behaviour after the list is shown.
     */
    public void setAllowPullToRefresh(boolean allow) {
        refreshView.setAllowPullToRefresh(allow);
    }

    //是否可刷新
    public void setEnableRefreshLayout(boolean enable) {
        refreshView.setEnableRefreshLayout(enable);
    }

    //设置是否可加载更多
    public void setAllowLoadMore(boolean loadMore) {
        refreshView.setAllowLoadMore(loadMore);
    }

}
