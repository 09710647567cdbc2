/*
 * Hosts the album track list page. On view creation it reads the album id, start position and
 * report element from its arguments, builds the Dagger component and injects the presenter, list
 * view and adapter; the base refresh fragment then obtains these through the create methods. It
 * also supplies an empty view whose click re-requests data, and it releases the adapter when the
 * fragment is destroyed. It also tells the presenter which track order number sits at the top of
 * the list.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.R;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.newslist.newstructure.common.list.CrashCatcherLinearLayoutManager;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.inject.DaggerXimaDetailShowsComponent;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.inject.XimaDetailShowsModule;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;

import javax.inject.Inject;

public class XimaDetailShowsFragment extends BaseRefreshReportFragment<AlbumBean.Tracks> {
    @Inject
    XimaDetailShowsPresenter presenter;
    @Inject
    XimaDetailShowsRefreshListView listView;
    @Inject
    XimaDetailShowsAdapter adapter;
    private Bundle mBundle;

    /**
     * The bundle should carry docId. request_start and media_report_element are read from it if
     * present.
     */
    public static XimaDetailShowsFragment newInstance(Bundle bundle) {
        XimaDetailShowsFragment fragment = new XimaDetailShowsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBundle = getArguments();
        // The same id keys the data request and the stay report.
        String albumId = mBundle.getString("docId");
        int requestStart = mBundle.getInt("request_start");
        // A negative start is clamped to 0. A missing key also yields 0, since getInt defaults to
        // 0.
        if (requestStart < 0) {
            requestStart = 0;
        }

        // When the view is created again, the previous adapter still holds its player, broadcast
        // and EventBus registrations. Releasing it before injection replaces it keeps them from
        // lingering.
        if (adapter != null) {
            adapter.onDestroy();
        }
        DaggerXimaDetailShowsComponent.builder().ximaDetailShowsModule(new XimaDetailShowsModule(getContext(), albumId, requestStart)).build().inject(this);
        // Must come after inject, because before that the adapter field may be null or belong to
        // the previous graph.
        adapter.setMediaReportElement((MediaReportElement)mBundle.getSerializable("media_report_element"));
        stayElement = StayReportElement.newBuilder(42).pageId(albumId).build();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public XimaDetailShowsPresenter createRefreshPagePresenter() {
        // The presenter needs the fragment as its lifecycle owner and to read the first visible
        // track on payment events.
        presenter.setView(this);
        return presenter;
    }

    @Override
    public XimaDetailShowsRefreshListView createRefreshList() {
        return listView;
    }

    @Override
    public XimaDetailShowsAdapter createRefreshAdapter() {
        return adapter;
    }

    @Override
    protected void onEmptyViewClick() {
        // Reloads the current request with the loading animation.
        presenter.sendRequestWhenReFetch();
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
    public void onDestroy() {
        super.onDestroy();
        // The adapter's registrations are released after the base teardown.
        adapter.onDestroy();
    }

    /**
     * Returns the order number of the top visible track, or 0 when the adapter is empty. Example:
     * top row at position 3 holding a track with order_num 24 returns 24, which the presenter uses
     * as the next request start. The cast works only because the list view installs this layout
     * manager.
     */
    public int getRefreshListFirstVisibleTrackOrderNum(){
        if(adapter.isEmpty()){
            return 0;
        }
        int first = ((CrashCatcherLinearLayoutManager)listView.getLayoutManager()).findFirstVisibleItemPosition();
        return adapter.getData().get(first).getOrder_num();
    }


}
