/*
 * Presenter for the Migu TV channel category navigation, shaped to the shared refresh-page and
 * channel interfaces. Most lifecycle and refresh hooks are empty; it joins the injected
 * MiguTvChannelRefreshPresenter as a refresh-complete listener and connects that presenter to the
 * refresh view through bindRefreshViewToPresenter. On a failed refresh it clears the fragment's
 * list, and it supplies page and action-source codes for stay reports. setView must be called
 * before getOnlinePage or getLifecycleOwner, since both read the fragment.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

/**
 * 咪咕电视频道分类导航的Presenter
 */
@RefreshScope
public class MiguTvChannelPresenter implements IRefreshPagePresenter<Card>, RefreshPresenter.OnRefreshCompleteListener<Card, MiguChannelRefreshResponse>, IChannelPresenter {

    /**
     * Default page code 54, replaced only by a non-zero constructor argument: injected 0 keeps 54,
     * injected 12 gives 12.
     */
    private int onlinePage = 54;
    protected INewsListV2 newsListView;
    protected INewsAdapter newsAdapter;
    protected ChannelData channelData;
    private MiguTvChannelFragment view;
    private final MiguTvChannelRefreshPresenter refreshPresenter;
    private IChannelPresenter.OnChannelInfoUpdateListener onChannelInfoUpdateListener;


    @Inject
    MiguTvChannelPresenter(
            ChannelData channelData,
            MiguTvChannelRefreshPresenter refreshPresenter,
            int onlinePage) {
        this.channelData = channelData;
        this.refreshPresenter = refreshPresenter;
        if (onlinePage != 0) {
            this.onlinePage = onlinePage;
        }
        // Registration happens at construction, before setView, so onRefreshFail checks view for
        // null.
        refreshPresenter.addOnRefreshCompleteListener(this);
    }

    public void setView(MiguTvChannelFragment view) {
        this.view = view;
    }

    /**
     * 绑定RefreshPresenter和RefreshView
     *
     * @param view
     */
    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> view) {
        refreshPresenter.setView(view);
    }

    @Override
    public void initialize() {

    }

    public void refreshData() {

    }

    @Override
    public void newUserMergeRefresh() {

    }

    @Override
    public void clickRefresh() {

    }

    @Override
    public void quitAppRefresh() {

    }

    @Override
    public void timerRefresh() {
    }

    @Override
    public void updateData() {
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

    /**
     * Returns the fragment as lifecycle owner, which is null until setView runs.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    @Override
    public void onRefreshSuccess(MiguChannelRefreshResponse response) {

    }

    /**
     * Only failures reach the fragment; successful responses are ignored because the list arrives
     * through the fragment's event handler.
     */
    @Override
    public void onRefreshFail(Throwable e) {
        if (view != null) {
            view.clearData();
        }
    }

    @Override
    public ChannelData getChannelData() {
        return channelData;
    }

    @Override
    public void setOnChannelInfoUpdateListener(IChannelPresenter.OnChannelInfoUpdateListener listener) {
        this.onChannelInfoUpdateListener = listener;
    }

    @Override
    public void setNewsListView(INewsListV2 newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void setNewsAdapter(INewsAdapter newsAdapter) {
        this.newsAdapter = newsAdapter;
    }

    @Override
    public void sendRequestWhenReFetch() {

    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override
    public void firstTimeVisibleToUser() {

    }

    @Override
    public void reportViewedIdsInNewsList() {

    }

    /**
     * Gives the configured page code only when the fragment's context is NavibarHomeActivity and 7
     * for any other host; with onlinePage 54, the home activity gets 54 and another activity gets
     * 7.
     */
    @Override
    public int getOnlinePage() {
        if (view.context() instanceof NavibarHomeActivity) {
            return onlinePage;
        } else {
            return 7;
        }
    }

    @Override
    public int getOnlineActionSrc() {
        return 4;
    }

    @Override
    public boolean clickReadHistoryDialogRefresh() {
        return true;
    }

}
