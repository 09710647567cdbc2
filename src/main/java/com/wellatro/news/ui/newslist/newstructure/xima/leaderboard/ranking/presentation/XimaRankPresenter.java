/*
 * Page presenter for one ranking list that forwards work to XimaRankRefreshPresenter and keeps one
 * XimaRankRequest for all fetches. Initialization and refresh reload with the request, load-more
 * appends, and a refetch from the empty view runs with a loading animation. Between create and
 * destroy it listens on the default EventBus for category picks. A pick whose kind matches this
 * list changes the request id, clears the adapter and refetches. setView must be called before
 * events arrive, because the handler reaches the adapter through the view.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.text.TextUtils;

import com.wellatro.apidatasource.api.xima.reponse.AlbumBean;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.xima.XimaRankCategorySelectEvent;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain.XimaRankRequest;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import java.util.Collections;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜-单个榜单
 **/
@RefreshScope
public class XimaRankPresenter implements IRefreshPagePresenter<AlbumBean>, RefreshPresenter.OnReadyToFetchDataListener {

    private String mKind; //榜单种类key
    private XimaRankFragment view;
    private XimaRankRefreshPresenter refreshPresenter;
    private XimaRankRequest request;

    @Inject
    XimaRankPresenter(XimaRankRefreshPresenter refreshPresenter, int id, String kind) {
        this.refreshPresenter = refreshPresenter;
        // This one request is reused for every fetch. Its id field is changed in place when a
        // category is picked, so later refresh and load-more calls go to the new list.
        this.request = new XimaRankRequest(id);
        this.mKind = kind;
        // Registers this object as the refresh presenter's ready-to-fetch listener.
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
    }


    public void setView(XimaRankFragment view) {
        this.view = view;

    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<AlbumBean> refreshView) {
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

    protected void sendRequestWhenReFetch() {
        refreshPresenter.refreshWithLoadingAnimation(request);
    }


    /**************Lifecycle事件要向下传递*************/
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
        // The isRegistered check stops a second create call from registering twice, which EventBus
        // rejects with an exception.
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

    /**
     * Runs on the main thread, because it touches the adapter. Other event types, and picks for
     * another kind, are ignored. Example: with mKind "a", an event with kind "a" and id 7 sets
     * request.id to 7, empties the list and then refetches with a loading animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventComming(IBaseEvent event) {
        if (event instanceof XimaRankCategorySelectEvent) {
            XimaRankCategorySelectEvent ximaRankCategorySelectEvent = (XimaRankCategorySelectEvent) event;
            if (TextUtils.equals(ximaRankCategorySelectEvent.kind, mKind)) {
                request.id = ximaRankCategorySelectEvent.id;
                view.adapter.resetList(Collections.emptyList(), false);
                sendRequestWhenReFetch();
            }
        }
    }
}
