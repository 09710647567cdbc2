/*
 * Drives loading of an album's tracks through a single request object. Its start position and
 * select flag are rewritten before each reload, and refresh, load-more and re-fetch are delegated
 * to the refresh presenter. Between create and destroy it listens on EventBus: a select-shows
 * event jumps to a chosen start, the first album data event records the album id, and a payment
 * success for that album or any payment login reloads from the top visible track's order number.
 * setView must be called before payment events arrive, because they read the fragment.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.xima.XimaAlbumDetailGetDataEvent;
import com.wellatro.news.event.xima.XimaAlbumDetailSelectShowsEvent;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsRequest;
import com.wellatro.news.ui.pay.PayFmLoginEvent;
import com.wellatro.news.ui.pay.PayFmResultExtendedEvent;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    Presenter，数据表现层。
 *
 *
 */
@RefreshScope
public class XimaDetailShowsPresenter implements IRefreshPagePresenter<AlbumBean.Tracks>, RefreshPresenter.OnReadyToFetchDataListener {
    private XimaDetailShowsRefreshPresenter refreshPresenter;
    private XimaDetailShowsRequest request;
    private XimaDetailShowsFragment view;
    /**
     * Stays null until an album data event arrives. Until then, no payment result can match.
     */
    private String mAlbumId;

    @Inject
    XimaDetailShowsPresenter(XimaDetailShowsRefreshPresenter presenter, String docId, int requestStart) {
        this.refreshPresenter = presenter;
        request  = new XimaDetailShowsRequest(docId);
        request.start = requestStart;
        request.selectShows = true;
        refreshPresenter.setOnReadyToFetchDataListener(this);
    }

    public void setView(XimaDetailShowsFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<AlbumBean.Tracks> refreshView) {
        refreshPresenter.setView(refreshView);
    }

    @Override
    public void initialize() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {

    }
    /**
     * Reloads the current request with the loading animation. Used by the empty view click and by
     * the event handlers.
     */
    protected void sendRequestWhenReFetch() {
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void onRefresh() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void onLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(request);
    }

    @Override
    public void create() {
        // The guard skips a repeat registration, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComming(IBaseEvent iBaseEvent) {
        // Example: an event with start 40 sets request.start to 40 and reloads with the loading
        // animation.
        if (iBaseEvent instanceof XimaAlbumDetailSelectShowsEvent) {
            XimaAlbumDetailSelectShowsEvent event = (XimaAlbumDetailSelectShowsEvent) iBaseEvent;
            request.start = event.start;
            request.selectShows = true;
            sendRequestWhenReFetch();
        } else if (iBaseEvent instanceof XimaAlbumDetailGetDataEvent) {
            // Only the first non-empty album id is kept. Later data events are ignored.
            if (!TextUtils.isEmpty(mAlbumId)) {
                return;
            } else {
                mAlbumId = ((XimaAlbumDetailGetDataEvent) iBaseEvent).albumId;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvPayResult(PayFmResultExtendedEvent event){
        // The pay album id is compared as a string, so a numeric id 123 matches a stored "123".
        if (event.paySuccess && TextUtils.equals(String.valueOf(event.mXima_Pay_AlbumId), mAlbumId)) {
                request.start = view.getRefreshListFirstVisibleTrackOrderNum();
                request.selectShows = true;
                sendRequestWhenReFetch();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvPayLoginResult(PayFmLoginEvent event){
        // Any login event reloads, without checking which album it concerns.
        request.start = view.getRefreshListFirstVisibleTrackOrderNum();
        request.selectShows = true;
        sendRequestWhenReFetch();
    }
}
