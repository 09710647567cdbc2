/*
 * Shows the user's subscribed discovery channels in a refresh list page with pull-to-refresh and
 * load-more turned off. onCreateView builds a fresh component, injects the presenter, adapter and
 * list view, and hands them to the base class through the create overrides. Data is requested with
 * a loading animation whenever the fragment resumes while visible, or when a retryable empty view
 * is tapped. A NullDataException reported by the presenter reaches showEmptyView.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.inject.DaggerMyDiscoveryComponent;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.inject.MyDiscoveryModule;
import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;

import javax.inject.Inject;

/**
 * Lists the subscribed discovery channels
 */

public class MyDiscoveryFragment extends BaseRefreshReportFragment<ThemeSubscribedChannel> {
    @Inject
    MyDiscoveryPresenter presenter;
    /**
     * Set by inject in onCreateView. The list view holds this same adapter instance because the
     * component caches it.
     */
    @Inject
    MyDiscoveryViewAdapter adapter;
    @Inject
    DiscoveryRefreshListView listView;

    public static MyDiscoveryFragment newInstance() {
        return new MyDiscoveryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new component is built on every onCreateView, so a recreated view gets a new
        // presenter, adapter and list view. The create overrides below return these fields, which
        // stay null until inject runs, and setView links the presenter back to this fragment.
        DaggerMyDiscoveryComponent.builder()
                .myDiscoveryModule(new MyDiscoveryModule(getContext()))
                .schedulerModule(new SchedulerModule())
                .build()
                .inject(this);
        presenter.setView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public MyDiscoveryPresenter createRefreshPagePresenter() {
        return presenter;
    }

    @Override
    public DiscoveryRefreshListView createRefreshList() {
        return listView;
    }

    @Override
    public MyDiscoveryViewAdapter createRefreshAdapter() {
        return adapter;
    }

    /**
     * Pull-to-refresh and load-more are both off, so within this class requests start only from
     * onResume and the empty-view tap.
     */
    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override
    public boolean allowLoadMore() {
        return false;
    }

    @Override
    protected void onEmptyViewClick() {

    }

    /**
     * Refresh with the loading animation whenever the fragment is resumed while visible
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skips the request while the fragment is hidden, even though it has resumed.
        if (!isHidden()) {
            presenter.sendRequestWithLoadingAnimation();
        }
    }

    /**
     * Create an empty prompt page
     *
     * @return the empty prompt page
     */
    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        EmptyRefreshView emptyView = new EmptyRefreshView(getContext());
        emptyView.setErrorImg(R.drawable.empty_message);
        emptyView.setErrorStr(ResourceUtil.getString(R.string.no_mytheme_error_tip));
        // Click the empty screen to retry
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set on emptyView itself, so the cast holds. A retry is sent only
                // when the view reports canRetry().
                if (v instanceof EmptyRefreshView) {
                    EmptyRefreshView emptyRefreshView = (EmptyRefreshView) v;
                    if (emptyRefreshView.canRetry()) {
                        presenter.sendRequestWithLoadingAnimation();
                    }
                }
            }
        });
        return emptyView;
    }

    public void showEmptyView(Throwable throwable) {
        // Does nothing if the base class's refreshView or the injected adapter is still null, so a
        // failure reported before setup is dropped.
        if (refreshView != null && adapter != null)
            refreshView.showRetry(throwable);
    }
}
