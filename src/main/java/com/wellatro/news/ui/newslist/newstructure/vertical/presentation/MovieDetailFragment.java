/*
 * Shows a refresh list of cards for one VerticalData, which rides in the fragment arguments.
 * newInstance stores the data, and onCreateView reads it back. onCreateView then builds a
 * movie-detail component around a VerticalModule, injects presenter, list and adapter, and links
 * the presenter to this fragment. The base refresh fragment receives those objects through the
 * create methods, and a tap on the empty view re-sends the request through the presenter.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.footer.ChannelRefreshFooter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.vertical.inject.DaggerMovieDetailComponent;
import com.wellatro.news.ui.newslist.newstructure.vertical.inject.VerticalModule;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

public class MovieDetailFragment extends BaseRefreshReportFragment<Card> {

    @Inject
    MovieDetailPresenter presenter;

    @Inject
    INewsListV2 recyclerView;

    @Inject
    INewsAdapter adapter;

    /**
     * Create the fragment here, because getDataFromArgs expects the VerticalData under
     * VERTICAL_DATA in the arguments.
     */
    public static MovieDetailFragment newInstance(VerticalData verticalData) {
        MovieDetailFragment fragment = new MovieDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(VerticalData.VERTICAL_DATA, verticalData);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each onCreateView call builds a new module and component, so the injected fields are
        // reassigned whenever the view is recreated.
        VerticalModule verticalModule = new VerticalModule(getContext(), getDataFromArgs());

        DaggerMovieDetailComponent.builder()
                .verticalModule(verticalModule)
                .build()
                .inject(this);

        // Set after injection, so the presenter's getLifecycleOwner returns this fragment instead
        // of null.
        presenter.setView(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public IRefreshPagePresenter<Card> createRefreshPagePresenter() {
        return presenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        return recyclerView;
    }

    @Override
    public IRefreshAdapter<Card> createRefreshAdapter() {
        // The adapter gets the presenter on every call, before it is handed to the base class.
        adapter.setPresenter(presenter);
        return adapter;
    }

    @Override
    protected void onEmptyViewClick() {
        presenter.sendRequestWhenReFetch();
    }

    @Override
    public IRefreshFooterPresenter.IRefreshFooterView createRefreshFooter() {
        return ChannelRefreshFooter.createInContentFooter();
    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    private VerticalData getDataFromArgs() {
        // Throws NullPointerException if the fragment was not built through newInstance, because
        // getArguments then returns null.
        return (VerticalData) getArguments().getSerializable(VerticalData.VERTICAL_DATA);
    }
}
