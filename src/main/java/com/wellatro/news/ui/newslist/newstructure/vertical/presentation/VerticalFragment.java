/*
 * Shows a card list for one VerticalData with both pull-to-refresh and load-more turned off, so
 * new data comes only through the presenter's refresh requests. newInstance puts the data in the
 * arguments, and onCreateView reads it back. onCreateView then builds a vertical component around
 * a VerticalModule, injects presenter, list view and adapter, and links the presenter to this
 * fragment before the base class creates its view. The create methods hand the injected objects to
 * the base refresh fragment, and a tap on the empty view re-sends the request.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.vertical.inject.DaggerVerticalComponent;
import com.wellatro.news.ui.newslist.newstructure.vertical.inject.VerticalModule;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

public class VerticalFragment extends BaseRefreshReportFragment {

    @Inject
    VerticalPresenter presenter;


    @Inject
    INewsListV2 newsListView;

    @Inject
    INewsAdapter newsListViewAdapter;

    public static VerticalFragment newInstance(VerticalData verticalData) {
        VerticalFragment fragment = new VerticalFragment();
        Bundle args = new Bundle();
        args.putSerializable(VerticalData.VERTICAL_DATA, verticalData);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        VerticalData verticalData = getDataFromArgs();
        // Each onCreateView call makes a new module and component, which replace the objects
        // injected earlier.
        VerticalModule verticalModule = new VerticalModule(getContext(), verticalData);

        DaggerVerticalComponent.builder()
                .verticalModule(verticalModule)
                .build()
                .inject(this);

        // Must run before the presenter's getLifecycleOwner is used, or that call returns null.
        presenter.setView(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public IRefreshPagePresenter createRefreshPagePresenter() {
        return presenter;
    }

    @Override
    protected void onEmptyViewClick() {
        presenter.sendRequestWhenReFetch();
    }

    @Override
    public IRefreshList createRefreshList() {
        return newsListView;
    }

    @Override
    public IRefreshAdapter createRefreshAdapter() {
        return newsListViewAdapter;
    }


    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override
    public boolean allowLoadMore() {
        return false;
    }

    protected VerticalData getDataFromArgs() {
        // Expects the arguments set by newInstance; a fragment built any other way has null
        // arguments, and this call throws NullPointerException.
        return (VerticalData) getArguments().getSerializable(VerticalData.VERTICAL_DATA);
    }

}
