/*
 * Presents a card list for one channel and hands all loading to the injected refresh presenter.
 * The constructor registers this object as that presenter's refresh, get-list and ready-to-fetch
 * listener, so every result comes back here and is passed to the fragment given through setView.
 * Each request is built from the injected channel data, the classify object and a tag name. A
 * category-select event on the EventBus replaces the tag name and reloads the list. create() must
 * run before such events can arrive, and destroy() removes the subscription.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.view.View;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.migu.MiguExceptionEvent;
import com.wellatro.news.event.migu.MiguMovieCategorySelectEvent;
import com.wellatro.news.ui.migu.MiguClassify;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguChannelListRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RefreshScope
public class MiguTvChannelListPresenter implements
        IRefreshPagePresenter<Card>,
        RefreshPresenter.OnRefreshCompleteListener<Card, MiguChannelRefreshResponse>,
        RefreshPresenter.OnGetListCompleteListener<Card, MiguChannelRefreshResponse>,
        RefreshPresenter.OnReadyToFetchDataListener {

    private final MiguTvChannelListRefreshPresenter refreshPresenter;
    /**
     * Set only through setView; onRefreshSuccess, onGetListSuccess, updateData and onLoadMore
     * dereference it, so it must be set before those run.
     */
    private MiguTvChannelListFragment view;
    @Inject
    ChannelData data;

    @Inject
    MiguClassify miguClassify;
    /**
     * Stays null until the first category-select event; it is copied into every request that
     * createRequest builds.
     */
    private String tagName;

    @Inject
    MiguTvChannelListPresenter(MiguTvChannelListRefreshPresenter refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
        // Registering in the constructor means callbacks are routed here from the very first
        // request, before initialize or any event.
        refreshPresenter.addOnRefreshCompleteListener(this);
        refreshPresenter.addOnGetListCompleteListener(this);
        refreshPresenter.setOnReadyToFetchDataListener(this);
    }

    public void setView(MiguTvChannelListFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> view) {
        refreshPresenter.setView(view);
    }

    @Override
    public void updateData() {
        // Re-fetches only when the adapter already holds items; an empty list is left to
        // initialize or a category event to fill.
        if (view.newsAdapter.isEmpty()) {
            return;
        }
        refreshPresenter.getListData(null);
    }

    @Override
    public void clickRefresh() {

    }

    @Override
    public void initialize() {
        refreshPresenter.refreshWithLoadingAnimation(createRequest());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Paging is offered only for the long-video type; for any other type the footer is hidden
        // so no load-more indicator stays on screen.
        if (miguClassify.isLongVideoType()) {
            refreshPresenter.loadMoreDataWithRequest(createRequest());
        } else {
            view.refreshFooter.getView().setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        // The subscriber takes every IBaseEvent but reacts only to category selection; its docId
        // becomes the tag name and the list is reloaded from scratch.
        if (event instanceof MiguMovieCategorySelectEvent) {
            tagName = ((MiguMovieCategorySelectEvent) event).docId;
            refreshPresenter.refreshWithLoadingAnimation(createRequest());
        }
    }

    @Override
    public void onRefreshSuccess(MiguChannelRefreshResponse response) {
        view.onRefreshComplete(response);
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        // The view may already be detached here, hence the check; the failure is still broadcast
        // as a MiguExceptionEvent either way.
        if (view != null) {
            view.clearData();
        }
        EventBus.getDefault().post(new MiguExceptionEvent(throwable));
    }

    @Override
    public void onGetListSuccess(MiguChannelRefreshResponse response) {
        view.onRefreshComplete(response);
    }

    @Override
    public void onGetListFail(Throwable throwable) {

    }

    /**
     * The request is rebuilt on every call, so it always carries the latest tagName and the
     * current field values.
     */
    private MiguChannelListRequest createRequest() {
        return MiguChannelListRequest.newBuilder(data).tagName(tagName).miguClassify(miguClassify).build();
    }

    @Override
    public void create() {
        // The check keeps repeated create calls from registering twice, which EventBus rejects
        // with an exception.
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
        // Returns the fragment as lifecycle owner, or null if setView has not been called.
        return view;
    }
}
