/*
 * Hosts the reading-history list as a refresh fragment. onCreateView builds the component with
 * this fragment's context, injects the presenter, adapter and list, and links the presenter back
 * to this fragment before the base class builds the view. The create* hooks return the injected
 * objects, so they cannot return them before onCreateView has run the injection. Pull-to-refresh
 * is off, the empty state gets its own image and text, and clearData lets the presenter empty the
 * list.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation;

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
import com.wellatro.news.ui.newslist.newstructure.readinghistory.inject.ReadingHistoryModule;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshList;

import java.util.ArrayList;

import javax.inject.Inject;

public class ReadingHistoryFragment extends BaseRefreshReportFragment<Card> {

    @Inject
    ReadingHistoryPresenter readingHistoryPresenter;
    @Inject
    INewsAdapter readingHistoryAdapter;
    @Inject
    INewsListV2 recyclerView;

    public static ReadingHistoryFragment newInstance() {
        return new ReadingHistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreateView, so the fields are already set when the base
        // class may ask for them. A new module with the current context is built each time the
        // view is created.
        RefreshComponentManager.getInstance()
                .plusReadingHistoryComponent(new ReadingHistoryModule(getContext()))
                .inject(this);
        // Gives the presenter the fragment it calls back for clearData and returns as its
        // lifecycle owner.
        readingHistoryPresenter.setView(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public ReadingHistoryPresenter createRefreshPagePresenter() {
        return readingHistoryPresenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        return recyclerView;
    }

    @Override
    public IRefreshAdapter<Card> createRefreshAdapter() {
        return readingHistoryAdapter;
    }

    @Override
    public boolean allowPullToRefresh() {
        // With the pull gesture off, the list reloads only through presenter calls such as
        // initialize, refreshData and clearRecords.
        return false;
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        // Starts from the base empty view and changes only its error image and error text.
        IRefreshEmptyViewPresenter.IRefreshEmptyView emptyView = super.createEmptyView();
        emptyView.setErrorImg(R.drawable.empty_message);
        emptyView.setErrorStr("还没看过文章哦");
        return emptyView;
    }

    @Override
    protected void onEmptyViewClick() {

    }

    public void clearData() {
        // Passes a new empty list. The adapter ignores the false flag and replaces its data, so
        // the list stays blank until the next response arrives.
        readingHistoryAdapter.resetList(new ArrayList<>(), false);
    }

    public ReadingHistoryPresenter presenter() {
        return readingHistoryPresenter;
    }
}
