/*
 * Shows the theme discover list as a single-load page. onCreateView reads the album id and content
 * ids from its arguments, builds the list component with them and injects the presenter, adapter
 * and list view. The create methods then hand those injected objects to the refresh base class.
 * Pull-to-refresh and load-more are both off, so data arrives only from the initial load and from
 * the retry on the empty view. Card exposure and click reporting start on resume, and exposure
 * info is sent on pause and on each timed report.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject.ThemeDiscoverListModule;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

public class ThemeDiscoverListFragment extends BaseRefreshReportFragment<Card> implements CardExposeReporter.IRxOnTimeReport {
    private final static String TAG = "ThemeDiscoverList";

    @Inject
    INewsAdapter adapter;

    @Inject
    ThemeDiscoverListPresenter presenter;

    @Inject
    INewsListV2 listView;

    /**
     * The arguments are the activity's intent extras. onCreateView reads them without a null
     * check, so they must be present.
     */
    public static ThemeDiscoverListFragment newInstance(Bundle bundle) {
        ThemeDiscoverListFragment fragment = new ThemeDiscoverListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing contentids becomes an empty string, while a missing album id stays null.
        // Injection must come before setView and before the base class asks for the presenter,
        // list or adapter, because those methods return the injected fields.
        RefreshComponentManager.getInstance().plusThemeListComponent(
                new ThemeDiscoverListModule(
                        getContext(),
                        new GetThemeDiscoverListData(bundle.getString(ThemeDiscoverListActivity.ALBUM_ID),bundle.getString(ThemeDiscoverListActivity.CONTENTIDS,"")),
                        TAG
                )
        ).inject(this);
        presenter.setView(this);
        stayElement = StayReportElement.newBuilder(4).build();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same TAG and numeric page values are passed here, in onPause and in onTimeReport.
        CardExposeReporter.getInstance().create(this, this);
        CardExposeReporter.getInstance().setPageInfo(TAG, 2, 4);
        CardClickReporter.getInstance().pushPageStack(4);
    }

    @Override
    public void onPause() {
        super.onPause();
        CardExposeReporter.getInstance().destroy(this);
        CardExposeReporter.getInstance().sendCardViewInfo(TAG, 2, 4);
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
        // The retry from the empty view reuses the presenter's fixed request and shows the loading
        // animation.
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
    public void onTimeReport() {
        CardExposeReporter.getInstance().sendCardViewInfo(TAG, 2, 4);
    }
}
