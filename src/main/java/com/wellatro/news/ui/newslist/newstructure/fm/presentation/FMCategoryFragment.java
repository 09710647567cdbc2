/*
 * Shows a list of Card items that cannot be paged, fed by FMCategoryPresenter, which passes
 * refresh work on to FMCategoryRefreshPresenter. When the view is created, the fragment pulls its
 * presenter, adapter and list from a component built by RefreshComponentManager with an
 * FMCategoryModule, then hands them to the base class through the create* overrides.
 * Pull-to-refresh and load more are both off, so the retry this fragment offers is a tap on the
 * empty view, which asks the presenter for a new request.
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
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMCategoryModule;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.widget.FMEmptyRefreshView;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

/**
 * des:相关有声的列表页
 */
public class FMCategoryFragment extends BaseRefreshReportFragment<Card> {

    private static final String TAG = "FMCategoryFragment";
    @Inject
    FMCategoryPresenter presenter;
    @Inject
    INewsAdapter adapter;
    @Inject
    INewsListV2 listView;

    public static FMCategoryFragment newInstance(Bundle argsData) {
        FMCategoryFragment homeFragment = new FMCategoryFragment();
        homeFragment.setArguments(argsData);
        return homeFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection and setView run before super.onCreateView so that the three injected fields
        // are set, and the presenter holds its lifecycle owner, before the base class builds the
        // view.
        RefreshComponentManager.getInstance()
                .plusFMCategoryFragment(new FMCategoryModule(getContext(), TAG))
                .inject(this);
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
        presenter.sendRequestWhenReFetch();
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
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        // The error text and the default error text use the same empty-list string, so the message
        // is the same in either case; a tap anywhere on this view goes through onEmptyViewClick to
        // start a fresh request.
        FMEmptyRefreshView rv = new FMEmptyRefreshView(getContext());
        rv.setErrorImg(R.drawable.empty_message);
        rv.setErrorStr(getString(R.string.refresh_empty_list));
        rv.setDefaultErrorStr(getString(R.string.refresh_empty_list));
        rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
        return rv;
    }
}
