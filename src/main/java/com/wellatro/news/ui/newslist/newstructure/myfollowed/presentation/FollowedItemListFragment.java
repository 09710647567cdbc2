/*
 * Hosts the followed-items list as a refreshable fragment, with the account key and an entrance
 * flag passed in through its arguments. On view creation it builds a Dagger component from the
 * context and that key, injects the adapter, list view and presenter, and binds the presenter to
 * itself; the create* methods then hand those injected objects to the base class. Pull-to-refresh
 * and load-more are off, so data is reloaded through the presenter when the fragment is shown
 * again.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.inject.DaggerMyFollowedItemComponent;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.inject.MyFollowedItemModule;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.ArrayList;

import javax.inject.Inject;

public class FollowedItemListFragment extends BaseRefreshReportFragment<Card> {

    //是否需要二级入口
    private static final String EXTRA_NEED_ENTRANCES = "need_entrances";
    private static final String EXTRA_UTK = "utk";

    @Inject
    FollowedItemAdapter newsAdapter;

    @Inject
    INewsListV2 newsListView;

    @Inject
    FollowedItemListPresenter presenter;

    /**
     * Arguments are the only source of utk and the entrance flag, so instances need to come from
     * here rather than from the bare constructor.
     */
    public static FollowedItemListFragment newInstance(String utk, boolean isEnterFromMain) {
        FollowedItemListFragment fragment = new FollowedItemListFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_NEED_ENTRANCES, isEnterFromMain);
        args.putString(EXTRA_UTK, utk);
        fragment.setArguments(args);
        return fragment;
    }

    public FollowedItemListFragment() {
        // Required empty public constructor
    }

    private String getUtkFromArgs(){
        return getArguments().getString(EXTRA_UTK);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection and setView run before super.onCreateView; the create* methods return fields
        // that stay null until this injection.
        DaggerMyFollowedItemComponent.builder()
                .myFollowedItemModule(new MyFollowedItemModule(getContext(),getUtkFromArgs()))
                .build().inject(this);
        presenter.setView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public IRefreshPagePresenter<Card> createRefreshPagePresenter() {
        return presenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        return newsListView;
    }

    @Override
    public IRefreshAdapter<Card> createRefreshAdapter() {
        // The entrance flag is reapplied each time the adapter is handed out; a missing key reads
        // as false, leaving one header row.
        newsAdapter.setHasEntrance(getArguments().getBoolean(EXTRA_NEED_ENTRANCES));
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads whenever the fragment becomes visible again.
        if (!hidden){
            presenter.refreshData();
        }
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        return new MyFollowedEmptyView(getContext());
    }

    @Override
    protected void onEmptyViewClick() {

    }

    public void clearData() {
        // An empty list clears the cards through resetList, which does nothing if the adapter is
        // already empty.
        newsAdapter.resetList(new ArrayList<Card>(),false);
    }
}
