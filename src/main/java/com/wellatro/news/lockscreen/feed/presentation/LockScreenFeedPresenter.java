/*
 * Drives the lock-screen feed page by handing the list view to a LockScreenFeedRefreshPresenter
 * and asking it for a first page in initialize and for further pages in onLoadMore, both times
 * with a request from createRequest. channelData is injected into the field after construction, so
 * createRequest must not run before injection has finished. Most lifecycle and refresh callbacks
 * are empty. getLifecycleOwner returns the fragment passed to setView, and it is null until
 * setView is called.
 */
package com.wellatro.news.lockscreen.feed.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class LockScreenFeedPresenter implements IRefreshPagePresenter<Card>, RefreshPresenter.OnReadyToFetchDataListener {
    private LockScreenFeedRefreshPresenter refreshPresenter;
    private LockScreenFeedFragment view;
    @Inject
    ChannelData channelData;

    @Inject
    public LockScreenFeedPresenter(LockScreenFeedRefreshPresenter refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
    }

    public void setView(LockScreenFeedFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> refreshView) {
        refreshPresenter.setView(refreshView);
    }

    @Override
    public void updateData() {

    }

    @Override
    public void clickRefresh() {

    }

    @Override
    public void initialize() {
        refreshPresenter.refreshDataWithRequest(createRequest());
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
        return view;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(createRequest());
    }


    /**
     * Builds a new request on every call from the injected channelData, marked with
     * fromLockScreen(1). Because initialize and onLoadMore both use it, a change here affects the
     * first load and every later page.
     */
    public PopularChannelRequest createRequest() {
        PopularChannelRequest request = PopularChannelRequest.newBuilder(channelData).fromLockScreen(1).build();
        return request;
    }


}
