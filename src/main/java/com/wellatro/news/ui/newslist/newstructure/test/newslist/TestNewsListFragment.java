/*
 * Hosts the test news list. On view creation it builds a TestModule from its Context, injects
 * itself through RefreshComponentManager, and passes itself, the adapter and the list view to the
 * injected presenter before the base fragment builds the view. The base class gets the page
 * presenter, list and adapter through the create* overrides. Pull-to-refresh and load-more are
 * both turned off.
 */
package com.wellatro.news.ui.newslist.newstructure.test.newslist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

public class TestNewsListFragment extends BaseRefreshReportFragment  {

    @Inject
    TestNewsListPresenter presenter;
    @Inject
    INewsListV2 newsListView;
    @Inject
    INewsAdapter newsAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Injection has to come before the presenter calls below, because the three @Inject fields
        // stay null until inject(this) returns.
        TestModule testModule = new TestModule(getContext());
        RefreshComponentManager.getInstance().plusTestComponent(testModule).inject(this);
        // The presenter needs this fragment for its Context and as LifecycleOwner, and needs the
        // list view to register its scroll listener, so these setters must run before any loading
        // or reporting.
        presenter.setView(this);
        presenter.setNewsAdapter(newsAdapter);
        presenter.setNewsListView(newsListView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onEmptyViewClick() {

    }

    @Override
    public IRefreshPagePresenter createRefreshPagePresenter() {
        return presenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        return newsListView;
    }


    @Override
    public IRefreshAdapter createRefreshAdapter() {
        // Links the adapter back to the presenter on each request before returning it.
        newsAdapter.setPresenter(presenter);
        return newsAdapter;
    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override
    public boolean allowLoadMore() {
        return false;
    }
}
