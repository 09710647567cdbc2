/*
 * Hosts the paid-items list screen. It builds a Dagger component from its Context and the
 * MediaReportElement in its arguments, then injects the presenter, list view and adapter. The
 * create* hooks of its refresh base class return those injected objects. Pull-to-refresh and
 * load-more are both off, so after the first load new data comes only from the empty view's retry,
 * which goes through the presenter's sendRequestWhenReFetch. Each time it becomes visible, it
 * submits a page report.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaPaidBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.inject.DaggerXimaPaidComponent;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.inject.XimaPaidModule;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.report.Report;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;

import javax.inject.Inject;

public class XimaPaidFragment extends BaseRefreshReportFragment<XiMaPaidBean> {

    @Inject
    XimaPaidPresenter presenter;

    @Inject
    XimaPaidRefreshListView listView;

    @Inject
    XimaPaidAdapter adapter;

    /**
     * Callers must put a Serializable MediaReportElement under "media_report_element" in args,
     * because onCreateView reads it back, and a null Bundle would throw there.
     */
    public static XimaPaidFragment newInstance(Bundle args) {
        XimaPaidFragment fragment = new XimaPaidFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreateView so that presenter, listView and adapter are
        // set; the create* overrides return these fields and would give null if reached earlier.
        DaggerXimaPaidComponent.builder()
                .ximaPaidModule(new XimaPaidModule(getContext(), (MediaReportElement)getArguments().getSerializable("media_report_element")))
                .build()
                .inject(this);
        this.stayElement = StayReportElement.newBuilder(40).build();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public XimaPaidPresenter createRefreshPagePresenter() {
        // The presenter's getLifecycleOwner returns this view, so the view must be set before the
        // presenter is used.
        presenter.setView(this);
        return presenter;
    }

    @Override
    public XimaPaidRefreshListView createRefreshList() {
        return listView;
    }

    @Override
    public XimaPaidAdapter createRefreshAdapter() {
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
        presenter.sendRequestWhenReFetch();
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        EmptyRefreshView emptyView =  new EmptyRefreshView(getContext());
        emptyView.setErrorImg(R.drawable.empty_message);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because this listener is attached only to this EmptyRefreshView;
                // taps are ignored while canRetry is false.
                if (((EmptyRefreshView) v).canRetry()) {
                    onEmptyViewClick();
                }
            }
        });
        return emptyView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Submitted every time the fragment turns visible, before the base class handles the
            // hint.
            new Report.Builder(2301).page(305).submit();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
