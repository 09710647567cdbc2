/*
 * A fragment that shows a test ad list on the shared refresh report page base. In onCreateView it
 * builds a TestAdModule with its context, gets a component from RefreshComponentManager, injects
 * its own fields and registers itself with the presenter. After that, the create* overrides return
 * those injected objects to the base class.
 */
package com.wellatro.news.ui.newslist.newstructure.test.adlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

public class TestAdListFragment extends BaseRefreshReportFragment {
    @Inject
    TestAdListPresenter presenter;
    @Inject
    INewsListV2 newsListView;
    @Inject
    INewsAdapter newsAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TestAdModule testAdModule = new TestAdModule(getContext());
        // Injection must run before any create* method is called, or those methods return null
        // fields.
        RefreshComponentManager.getInstance().plusTestAdComponent(testAdModule).inject(this);
        // Gives the presenter its LifecycleOwner. getLifecycleOwner returns null until this line
        // has run.
        presenter.setView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshView is a field of the base class. The binding is repeated on every resume.
        VideoUtil.bindVideoViewToRefreshLayout(this, refreshView);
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
        // The adapter receives the same presenter that the page returns from
        // createRefreshPagePresenter, and it receives it before it is returned.
        newsAdapter.setPresenter(presenter);
        return newsAdapter;
    }

    @Override
    protected void onEmptyViewClick() {

    }

    @Override
    public boolean allowLoadMore() {
        // Both of these hooks return false, so this page turns off load-more and pull-to-refresh.
        return false;
    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }
}
