/*
 * Fragment that shows a single, non-paging list of push-news cards for one topic. newInstance
 * stores a PushNewsListData in the arguments. onCreateView builds a Dagger component from those
 * arguments, injects the presenter, list view and adapter, and wires them into the presenter
 * before the base refresh fragment builds its view. The create* hooks then give those same
 * injected objects to the base class. Pull-to-refresh and load-more are disabled, so tapping the
 * empty view is the only way to fetch again.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.pushnews.inject.DaggerPushNewsListComponent;
import com.wellatro.news.ui.newslist.newstructure.pushnews.inject.PushNewsListModule;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

public class PushNewsListFragment extends BaseRefreshReportFragment<Card> {
    @Inject
    PushNewsListPresenter presenter;
    @Inject
    INewsListV2 listView;
    @Inject
    INewsAdapter adapter;
    /**
     * Must be set before onCreateView runs, because the listener is copied into the presenter only
     * there. A later call to the setter updates this field but never reaches the presenter.
     */
    private PushNewsListPresenter.OnPushNewsListFetchedListener listener;

    /**
     * The data is stored under PUSH_NEWS_LIST_DATA so that getDataFromArgs can read it back,
     * including when Android recreates the fragment from its saved arguments.
     */
    public static PushNewsListFragment newInstance(final PushNewsListData data) {
        PushNewsListFragment fragment = new PushNewsListFragment();
        Bundle args = new Bundle();
        args.putSerializable(PushNewsListData.PUSH_NEWS_LIST_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection happens here, before super.onCreateView, so the presenter, listView and
        // adapter fields are already set when the base class runs.
        PushNewsListModule module = new PushNewsListModule(getContext(), getDataFromArgs());
        DaggerPushNewsListComponent.builder().pushNewsListModule(module).build().inject(this);

        // The listener is passed on once, and it is null if the host has not set one yet.
        presenter.setOnPushNewsListFetchedListener(listener);
        presenter.setView(this);
        presenter.setNewsAdapter(adapter);
        presenter.setNewsListView(listView);
        // The stay report is tied to the presenter's online page and to the push metadata from the
        // arguments.
        stayElement = StayReportElement.newBuilder(presenter.getOnlinePage())
                .pushMeta(getDataFromArgs().pushMeta)
                .build();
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
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        IRefreshEmptyViewPresenter.IRefreshEmptyView emptyView = super.createEmptyView();
        // Replaces the base class's empty-view error text with the push-list message.
        emptyView.setErrorStr(getResources().getString(R.string.empty_push_list));
        return emptyView;
    }

    @Override
    protected void onEmptyViewClick() {
        // Tapping the empty view sends the same topic request again, with the loading animation.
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

    /**
     * Precondition: the fragment was created through newInstance. Without arguments,
     * getArguments() returns null and this cast path throws a NullPointerException.
     */
    private PushNewsListData getDataFromArgs() {
        Bundle bundle = getArguments();
        return (PushNewsListData) bundle.getSerializable(PushNewsListData.PUSH_NEWS_LIST_DATA);
    }

    public void setOnPushNewsListFetchedListener(PushNewsListPresenter.OnPushNewsListFetchedListener listener) {
        this.listener = listener;
    }
}
