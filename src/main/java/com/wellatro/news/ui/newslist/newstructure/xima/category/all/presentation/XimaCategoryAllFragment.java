/*
 * Hosts the category grid page on the shared refresh fragment base. When the view is created, a
 * Dagger component built around the fragment's Context injects the page presenter, the list view
 * and the adapter. The base class then receives them through the create* overrides. The page turns
 * off pull to refresh and load more. A tap on the empty view starts a re-fetch with a loading
 * animation, and a report is sent every time the page resumes.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFMCategoryCard;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.inject.DaggerXimaCategoryAllComponent;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.inject.XimaCategoryAllModule;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.report.Report;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;

import javax.inject.Inject;

public class XimaCategoryAllFragment extends BaseRefreshReportFragment<XiMaFMCategoryCard> {
    @Inject
    XimaCategoryAllPresenter presenter;

    @Inject
    XimaCategoryAllRefreshListView listView;

    @Inject
    XimaCategoryAllAdapter adapter;

    public static XimaCategoryAllFragment newInstance() {
        // Takes no arguments and sets none, so everything the page needs comes from injection.
        XimaCategoryAllFragment fragment = new XimaCategoryAllFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Injection has to run before the super call, because the create* methods below only
        // return these fields and would hand back null if they were called earlier.
        DaggerXimaCategoryAllComponent.builder().ximaCategoryAllModule(new XimaCategoryAllModule(getContext())).build().inject(this);
        // stayElement is an inherited field, and it is rebuilt each time the view is created.
        stayElement = StayReportElement.newBuilder(36).build();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public XimaCategoryAllPresenter createRefreshPagePresenter() {
        // Giving the presenter this fragment is what lets its getLifecycleOwner return a non-null
        // owner.
        presenter.setView(this);
        return presenter;
    }

    @Override
    public XimaCategoryAllRefreshListView createRefreshList() {
        return listView;
    }

    @Override
    public XimaCategoryAllAdapter createRefreshAdapter() {
        return adapter;
    }

    @Override
    protected void onEmptyViewClick() {
        // Uses the loading-animation refresh path, not the plain refresh that initialize and
        // onRefresh use.
        presenter.sendRequestWhenReFetch();
    }

    @Override
    public boolean allowLoadMore() {
        // With this returning false, the presenter's onLoadMore path is not meant to be triggered
        // from this page.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_xima_category;
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        EmptyRefreshView view = new EmptyRefreshView(getContext());
        view.setErrorImg(R.drawable.empty_message);
        // A tap anywhere on the empty view goes through onEmptyViewClick, so the re-fetch logic
        // lives in one place.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEmptyViewClick();
            }
        });
        return view;
    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including a return from the background, so each visit is
        // reported once more.
        new Report.Builder(2301).page(301).submit();
    }
}
