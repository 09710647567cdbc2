/*
 * Shows a refreshable Card list of FM stations for one page source and an optional classification,
 * read from the arguments FMStationActivity passes in. When the view is created it wraps those two
 * values in GetStationsData and builds a component through FMStationModule. That component injects
 * the presenter, adapter and list view, which the fragment returns through the base fragment's
 * create hooks. The empty view's text depends on the page source, and tapping it asks the
 * presenter to refetch. Pull-to-refresh is reported as not allowed.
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
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationModule;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.widget.FMEmptyRefreshView;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

public class FMStationFragment extends BaseRefreshReportFragment<Card> {

    private static final String TAG = "FMStationFragment";
    @Inject
    FMStationPresenter presenter;
    @Inject
    INewsAdapter adapter;
    @Inject
    INewsListV2 listView;

    /**
     * Kept so createEmptyView can pick its message. It is null until onCreateView stores the
     * arguments.
     */
    private Bundle mBundle;

    public static FMStationFragment newInstance(Bundle args) {
        FMStationFragment fragment = new FMStationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBundle = getArguments();
        // The classification id defaults to "" when absent. A missing PAGE_SOURCE reads as 0,
        // which is the MY_STATIONS ordinal.
        GetStationsData data = new GetStationsData(mBundle.getInt(FMStationActivity.PAGE_SOURCE), mBundle.getString(FMStationActivity.CLASSIFICATION_ID, ""));
        RefreshComponentManager.getInstance()
                .plusFMStationFragment(new FMStationModule(getContext(), data, TAG))
                .inject(this);
        // Injection and setView happen before super.onCreateView, so the injected fields are set
        // before the base class builds its view.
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
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        FMEmptyRefreshView emptyView = new FMEmptyRefreshView(getContext());
        emptyView.setErrorImg(R.drawable.empty_message);

        // The null check covers a call made before onCreateView. For MY_STATIONS both texts use
        // the not-booked message. Otherwise only the error text is set, and the default error text
        // is left as the view already has it.
        if (mBundle != null && mBundle.getInt(FMStationActivity.PAGE_SOURCE) == FMStationActivity.ItemType.MY_STATIONS.ordinal()) {
            emptyView.setErrorStr(getString(R.string.not_have_booked_fm));
            emptyView.setDefaultErrorStr(getString(R.string.not_have_booked_fm));
        } else {
            emptyView.setErrorStr(getString(R.string.refresh_empty_list));
        }

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
        return emptyView;
    }

    // 是否下拉刷新
    @Override
    public boolean allowPullToRefresh() {
        // Reports pull-to-refresh as not allowed. Unlike FMContentListFragment, this class has no
        // setter to change refresh behaviour later.
        return false;
    }

}
