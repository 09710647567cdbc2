/*
 * Fragment that shows the vertical navigation list inside the refresh-report base fragment, with
 * pull-to-refresh and load-more both turned off. newInstance stores the navigation data in the
 * arguments. onCreateView reads that data back, builds a Dagger component around it and injects
 * the presenter, list view and adapter before it calls the base onCreateView. The create…
 * overrides hand those injected objects to the base class, so injection has to finish before the
 * base uses them.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.navigation.inject.DaggerVerticalNavigationComponent;
import com.wellatro.news.ui.newslist.newstructure.navigation.inject.VerticalNavigationModule;

import javax.inject.Inject;

public class VerticalNavigationFragment extends BaseRefreshReportFragment {

    @Inject
    VerticalNavigationPresenter presenter;

    @Inject
    VerticalNavigationRefreshListView newsListView;

    @Inject
    VerticalNavigationAdapter newsListViewAdapter;

    public static VerticalNavigationFragment newInstance(VerticalNavigationData verticalNavigationData) {
        VerticalNavigationFragment fragment = new VerticalNavigationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(VerticalNavigationData.VERTICAL_NAVIGATION_DATA, verticalNavigationData);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        VerticalNavigationData verticalNavigationData = getDataFromArgs();
        // The module receives the fragment's Context and the navigation data so the component can
        // supply them to the presenter, adapter and list view.
        VerticalNavigationModule verticalNavigationModule = new VerticalNavigationModule(getContext(), verticalNavigationData);
        DaggerVerticalNavigationComponent.builder()
                .verticalNavigationModule(verticalNavigationModule)
                .build().inject(this);
        // Gives the presenter this fragment, which the presenter returns as its LifecycleOwner.
        presenter.setView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onEmptyViewClick() {

    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override
    public boolean allowLoadMore() {
        return false;
    }

    @Override
    public VerticalNavigationPresenter createRefreshPagePresenter() {
        return presenter;
    }

    @Override
    public VerticalNavigationRefreshListView createRefreshList() {
        return newsListView;
    }

    @Override
    public VerticalNavigationAdapter createRefreshAdapter() {
        return newsListViewAdapter;
    }

    private VerticalNavigationData getDataFromArgs() {
        Bundle args = getArguments();
        // Reads back the object that newInstance stored under the same key and casts it to its
        // declared type.
        return (VerticalNavigationData) args.getSerializable(VerticalNavigationData.VERTICAL_NAVIGATION_DATA);
    }
}
