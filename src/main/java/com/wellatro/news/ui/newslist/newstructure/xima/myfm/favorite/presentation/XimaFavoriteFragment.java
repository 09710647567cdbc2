/*
 * Fragment for the favorites page. onCreateView injects the presenter, list view and adapter, and
 * then the refresh base class is handed these through the create methods. The presenter receives
 * this fragment in createRefreshPagePresenter and calls showLoading around its favorite
 * operations. A tap on the empty view starts a refetch with a loading animation. onDetach tells
 * the adapter to release its night-mode receiver.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XiMaFavoriteBean;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.inject.DaggerXimaFavoriteComponent;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.inject.XimaFavoriteModule;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.report.Report;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;

import javax.inject.Inject;

public class XimaFavoriteFragment extends BaseRefreshReportFragment<XiMaFavoriteBean> {

    @Inject
    XimaFavoritePresenter presenter;
    @Inject
    XimaFavoriteRefreshListView listView;
    @Inject
    XimaFavoriteAdapter adapter;

    private View progressLayout;

    /**
     * The bundle must hold a serializable MediaReportElement under "media_report_element", because
     * onCreateView reads it from the arguments.
     */
    public static XimaFavoriteFragment newInstance(Bundle bundle){
        XimaFavoriteFragment fragment = new XimaFavoriteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreateView, so presenter, listView and adapter are already
        // set when the base view is built. getArguments must not be null, so the fragment should
        // come from newInstance.
        DaggerXimaFavoriteComponent.builder()
                .ximaFavoriteModule(new XimaFavoriteModule(getContext(),
                        (MediaReportElement)getArguments().getSerializable("media_report_element")))
                .build()
                .inject(this);

        // Builds the stay report element with the fixed code 39.
        stayElement = StayReportElement.newBuilder(39).build();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressLayout = view.findViewById(R.id.progressBar_layout);
        // The progress layout starts hidden and appears only when showLoading(true) is called.
        progressLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public XimaFavoritePresenter createRefreshPagePresenter() {
        // The view is attached before the presenter is returned, so the presenter's use cases get
        // this fragment as their lifecycle owner.
        presenter.setView(this);
        return presenter;
    }

    @Override
    public XimaFavoriteRefreshListView createRefreshList() {
        return listView;
    }

    @Override
    public XimaFavoriteAdapter createRefreshAdapter() {
        return adapter;
    }

    @Override
    protected void onEmptyViewClick() {
        // Refetches the list with a loading animation instead of a silent refresh.
        presenter.sendRequestWhenReFetch();
    }

    public void showLoading(boolean shouldShow) {
        // Returns early when called before onViewCreated has looked up the progress layout.
        if (progressLayout == null) return;
        progressLayout.setVisibility(shouldShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_xima_favorite;
    }

    @Override
    public boolean allowPullToRefresh() {
        // Pull-to-refresh is off, so list reloads come only from presenter calls.
        return false;
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        EmptyRefreshView emptyRefreshView = new EmptyRefreshView(getContext());
        emptyRefreshView.setErrorImg(R.drawable.empty_message);
        emptyRefreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });

        return emptyRefreshView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser){
            // Submits the page report, with fixed codes, each time the fragment becomes visible.
            // This happens before the base class handles the hint.
            new Report.Builder(2301).page(304).submit();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(adapter !=null){
            // Unregisters the adapter's night-mode receiver. The null check covers a detach that
            // happens before injection filled the field.
            adapter.onDestroy();
        }
    }
}
