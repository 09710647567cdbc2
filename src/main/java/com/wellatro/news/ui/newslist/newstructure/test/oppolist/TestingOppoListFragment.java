/*
 * Hosts the test card list. When its view is created it builds a TestOppoModule from its context,
 * gets a subcomponent from the shared component manager to inject the presenter, adapter and list
 * view, and registers itself with the presenter. The create methods return those injected objects,
 * and pull-to-refresh and load-more both report false.
 */
package com.wellatro.news.ui.newslist.newstructure.test.oppolist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

public class TestingOppoListFragment extends BaseRefreshReportFragment {
    @Inject
    TestOppoListPresenter presenter;

    @Inject
    INewsAdapter newsAdapter;

    @Inject
    INewsListV2 newsListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TestOppoModule module = new TestOppoModule(getContext());
        // Runs before super.onCreateView, so the injected fields and the presenter's fragment
        // reference are already set when the base implementation runs.
        RefreshComponentManager.getInstance().plusTestOppoComponent(module).inject(this);
        presenter.setTestingOppoListFragment(this);

        return super.onCreateView(inflater, container, savedInstanceState);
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
    public IRefreshAdapter<Card> createRefreshAdapter() {
        return newsAdapter;
    }

    @Override
    protected void onEmptyViewClick() {

    }

    @Override
    public boolean allowPullToRefresh() {
        // Returns false unconditionally, just as allowLoadMore does.
        return false;
    }

    @Override
    public boolean allowLoadMore() {
        return false;
    }
}
