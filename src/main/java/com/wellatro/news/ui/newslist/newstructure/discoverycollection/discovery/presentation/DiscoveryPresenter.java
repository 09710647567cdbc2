/*
 * Drives loading for the discovery list by delegating to DiscoveryRefreshPresenter, and registers
 * itself in the constructor as that presenter's ready-to-fetch, read-cache and refresh-complete
 * listener. initialize reads the cache first. A cache success leads to refreshDataWithRequest, and
 * a cache failure leads to a fetch with a loading animation. All fetches reuse one
 * DiscoveryRequest built from the channel data at construction. A non-empty refresh result is
 * reported as first content shown, and a scroll stop is reported when the channel data has a
 * channel. The lifecycle methods, onRefresh, clickRefresh and onScroll are empty.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.OpenAppFirstScrollOnlineReport;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryRequest;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class DiscoveryPresenter implements IRefreshPagePresenter<Card>,
        RefreshPresenter.OnReadyToFetchDataListener,
        RefreshPresenter.OnReadCacheCompleteListener<Card>,
        RefreshPresenter.OnRefreshCompleteListener<Card, DiscoveryResponse>,
        INewsListV2.OnScrollListener {

    /**
     * Built once from the channel data, so every fetch and load-more sends this same request
     * object.
     */
    private final DiscoveryRefreshPresenter refreshPresenter;
    private final DiscoveryRequest request;
    private ChannelData channelData;

    /**
     * Set through setView; stays null until then.
     */
    private DiscoveryFragment view;

    @Inject
    DiscoveryPresenter(DiscoveryRefreshPresenter refreshPresenter, ChannelData channelData) {
        this.refreshPresenter = refreshPresenter;
        this.request = DiscoveryRequest.fromChannelData(channelData);
        // Registration happens here, so callbacks from refreshPresenter can reach this object as
        // soon as it is constructed, before setView.
        this.refreshPresenter.setOnReadyToFetchDataListener(this); // 准备加载数据回调
        this.refreshPresenter.addOnReadCacheCompleteListener(this); // 读缓存完成事件回调
        this.refreshPresenter.addOnRefreshCompleteListener(this); // 刷新完成事件回调
        this.channelData = channelData;
    }

    public void setView(DiscoveryFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> refreshView) {
        // Forwards the view so the refresh presenter can render loaded Cards into it.
        this.refreshPresenter.setView(refreshView);
    }

    // 页面初始化
    @Override
    public void initialize() {
        // A single initialize leads to one cache read, and then to one network fetch started from
        // onReadCacheSuccess or onReadCacheFail.
        refreshPresenter.loadCacheData(new ReadCacheRequest());// read cache
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {

    }

    protected void sendRequestWithLoadingAnimation() {
        if (this.refreshPresenter != null) {
            this.refreshPresenter.refreshWithLoadingAnimation(request);// fetch data
        }
    }

    /**
     * After a successful cache read this uses the plain refresh call rather than the
     * loading-animation variant used on cache failure.
     */
    protected void sendRequestWhenReFetch() {
        if (this.refreshPresenter != null) {
            this.refreshPresenter.refreshDataWithRequest(request);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Still wired to the refresh presenter, although the fragment returns false from
        // allowLoadMore.
        refreshPresenter.loadMoreDataWithRequest(request);
    }

    @Override
    public void onReadCacheSuccess(ReadCacheResponse<Card> data) {
        sendRequestWhenReFetch(); // fetch data when read cache success
    }

    @Override
    public void onReadCacheFail(Throwable e) {
        sendRequestWithLoadingAnimation(); // fetch data when read cache fail
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Returns the fragment given to setView, or null before that call.
        return view;
    }

    @Override
    public void onRefreshSuccess(DiscoveryResponse data) {
        // Assumes itemList is non-null. An empty list sends no report; one or more items send the
        // first-content report.
        if (!data.itemList.isEmpty()) {//首屏数据不为空
            ReportGuestFirstEnterOnlineUtils.reportFirstShowContent(4);
        }
    }

    @Override
    public void onRefreshFail(Throwable e) {
    }

    @Override
    public void onScrollStateChanged(INewsListV2 newsList, int newState) {
        // With the empty ChannelData built in the fragment, this only fires if the builder gives
        // the channel a value.
        if (newState == 0 && channelData.channel != null) {
            //scroll stop
            OpenAppFirstScrollOnlineReport.reportScrollFinish(
                    channelData.channel.id,
                    channelData.channel.fromId,
                    4);
        }
    }

    @Override
    public void onScroll(INewsListV2 newsList, int firstVisibleItem, int visibleItemCount, int totalItemCount, int dx,
                         int dy) {

    }
}
