/*
 * Page-level presenter that forwards refresh, load-more and update calls to a
 * MyDiscoveryRefreshPresenter, passing the same MyDiscoveryRequest object to each refresh and
 * load-more call. The constructor registers this object as the refresh presenter's ready-to-fetch
 * listener and adds a completion listener that turns a NullDataException into the fragment's empty
 * view. The fragment must call setView before failures can reach it or getLifecycleOwner can
 * return it. The lifecycle hooks, initialize and clickRefresh do nothing.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain.MyDiscoveryRequest;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain.MyDiscoveryResponse;
import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class MyDiscoveryPresenter implements IRefreshPagePresenter<ThemeSubscribedChannel>,
        RefreshPresenter.OnReadyToFetchDataListener {

    private final MyDiscoveryRefreshPresenter refreshPresenter;
    private final MyDiscoveryRequest request;

    private MyDiscoveryFragment view;

    @Inject
    MyDiscoveryPresenter(MyDiscoveryRefreshPresenter refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
        // One request is built here and reused by every refresh, loading-animation refresh and
        // load-more call.
        this.request = new MyDiscoveryRequest();

        this.refreshPresenter.setOnReadyToFetchDataListener(this);
        this.refreshPresenter.addOnRefreshCompleteListener(new RefreshPresenter.OnRefreshCompleteListener<ThemeSubscribedChannel, MyDiscoveryResponse>() {
            @Override
            public void onRefreshSuccess(MyDiscoveryResponse response) {
            }

            @Override
            public void onRefreshFail(Throwable throwable) {
                // Only NullDataException shows the empty view; other failures and all successes
                // are ignored here. A failure that arrives before setView is dropped because view
                // is still null.
                if (view != null && throwable instanceof NullDataException)
                    view.showEmptyView(throwable);
            }
        });
    }

    public void setView(MyDiscoveryFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<ThemeSubscribedChannel> refreshView) {
        refreshPresenter.setView(refreshView);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();

    }

    @Override
    public void clickRefresh() {

    }

    /**
     * Refresh with the loading animation
     */
    protected void sendRequestWithLoadingAnimation() {
        // The fragment calls this on resume and on empty-view retry. It goes through
        // refreshWithLoadingAnimation, unlike onRefresh, which uses refreshDataWithRequest.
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
        // Returns null until setView has been called.
        return view;
    }
}
