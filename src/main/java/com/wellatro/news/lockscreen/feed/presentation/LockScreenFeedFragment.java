/*
 * Hosts the lock-screen news feed as a refresh-list fragment. The ChannelData passed to
 * newInstance travels in the argument bundle. onCreateView reads it back, builds the lock-screen
 * component with it, injects the presenter, adapter and list view, and registers itself as the
 * presenter's view before the base class creates its layout. The base class gets its parts through
 * the create overrides. Pull-to-refresh is off and no footer is supplied.
 */
package com.wellatro.news.lockscreen.feed.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.lockscreen.feed.inject.LockScreenFeedModule;
import com.wellatro.news.lockscreen.view.LockScreenEmptyView;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

public class LockScreenFeedFragment extends BaseRefreshReportFragment<Card> {

    @Inject
    LockScreenFeedPresenter presenter;

    @Inject
    INewsAdapter adapter;

    @Inject
    IRefreshList newsListView;

    public static Fragment newInstance(ChannelData channelData){
        LockScreenFeedFragment fragment = new LockScreenFeedFragment();
        fragment.setArguments(createArgus(channelData));
        return fragment;
    }

    /**
     * "channel_data" is the key that getDataFromArgs reads back, so both must change together.
     */
    protected static Bundle createArgus(ChannelData channelData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel_data", channelData);
        return bundle;
    }

    /**
     * getArguments() is null when the fragment was not built through newInstance or setArguments,
     * and this line then throws NullPointerException.
     */
    public ChannelData getDataFromArgs(){
        return (ChannelData) this.getArguments().getSerializable("channel_data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each view creation builds a fresh module and component for this fragment. Injection and
        // setView come before super.onCreateView, so the injected fields are already set when the
        // base class builds its view.
        RefreshComponentManager.getInstance().plusLockScreenFeedComponent(new LockScreenFeedModule(getContext(),getDataFromArgs())).inject(this);
        this.presenter.setView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lockscreen_layout;
    }

    @Override
    public IRefreshPagePresenter<Card> createRefreshPagePresenter() {
        return this.presenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        return this.newsListView;
    }

    @Override
    public IRefreshAdapter<Card> createRefreshAdapter() {
        // The adapter needs the presenter to call onLoadMore when the last row attaches, so it is
        // handed over here before the adapter is returned.
        this.adapter.setPresenter(this.presenter);
        return adapter;
    }

    @Nullable
    @Override
    public IRefreshFooterPresenter.IRefreshFooterView createRefreshFooter() {
        // Returning null leaves the list without a footer view.
        return null;
    }

    @Override
    public View createLoadingView() {
        // The loading view is an empty View, so no indicator is drawn while data loads.
        return new View(getContext());
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        return new LockScreenEmptyView(getContext());
    }

    @Override
    protected void onEmptyViewClick() {

    }

    @Override
    public boolean allowPullToRefresh() {
        // Returning false disables pull-to-refresh for this feed.
        return false;
    }


}
