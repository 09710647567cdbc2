/*
 * Hosts the history list screen. On view creation it builds a Dagger component from a module that
 * holds the context and the MediaReportElement taken from the arguments, injects the presenter,
 * list view and adapter, and returns them to the base refresh fragment through the create*
 * overrides. Pull-to-refresh and load-more are both turned off, so requests start from the
 * presenter's resume and from taps on the empty view, which re-fetch with a loading animation. It
 * also sets a stay-report element and sends a report each time the page becomes visible.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaHistoryBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.inject.DaggerXimaHistoryComponent;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.inject.XimaHistoryModule;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.report.Report;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;

import javax.inject.Inject;

public class XimaHistoryFragment extends BaseRefreshReportFragment<XiMaHistoryBean> {

    @Inject
    XimaHistoryPresenter presenter;

    @Inject
    XimaHistoryRefreshListView listView;

    @Inject
    XimaHistoryAdapter adapter;

    /**
     * The bundle must carry a Serializable MediaReportElement under the key media_report_element,
     * because onCreateView reads it without checking.
     */
    public static XimaHistoryFragment newInstance(Bundle b) {
        XimaHistoryFragment fragment = new XimaHistoryFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Injection runs before super.onCreateView, so the presenter, listView and adapter fields
        // that the create* methods return are already set when the base class builds the view.
        DaggerXimaHistoryComponent.builder()
                .ximaHistoryModule(new XimaHistoryModule(getContext(), (MediaReportElement) getArguments().getSerializable("media_report_element")))
                .build().inject(this);
        // Sets the inherited stayElement field using a fixed stay-report code for this page.
        stayElement = StayReportElement.newBuilder(41).build();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public XimaHistoryPresenter createRefreshPagePresenter() {
        // The presenter gets its view first, so its getLifecycleOwner returns this fragment
        // instead of null.
        presenter.setView(this);
        return presenter;
    }


    @Override
    public XimaHistoryRefreshListView createRefreshList() {
        return listView;
    }

    @Override
    public XimaHistoryAdapter createRefreshAdapter() {
        return adapter;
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
    protected void onEmptyViewClick() {
        // Re-fetches through the presenter, which reuses its single request object and shows the
        // loading animation.
        presenter.sendRequestWhenReFetch();
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        EmptyRefreshView emptyRefreshView = new EmptyRefreshView(getContext());
        emptyRefreshView.setErrorImg(R.drawable.empty_message);
        // The listener is set on the whole empty view, so a tap anywhere on it triggers the
        // re-fetch.
        emptyRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onEmptyViewClick();
            }
        });
        return emptyRefreshView;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Sends the report with fixed codes only when the page becomes visible, not when it is
            // hidden.
            new Report.Builder(2301)
                    .page(306)
                    .submit();
        }
        // The base class still receives every visibility change, whether or not a report was sent.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
