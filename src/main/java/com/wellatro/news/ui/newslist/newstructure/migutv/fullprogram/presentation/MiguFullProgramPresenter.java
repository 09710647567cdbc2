/*
 * Drives the full program page by wrapping a MiguFullProgramRefreshPresenter. It builds one fixed
 * request from the channel data and program data at construction, and refresh, load-more, initial
 * load and empty-view retry all reuse that request. It registers itself as both the ready-to-fetch
 * and the refresh-complete listener, so successful results come back through onRefreshSuccess and
 * go to the fragment given by setView. setView must be called before a success arrives or
 * getLifecycleOwner is used.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.MiguFullProgramData;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class MiguFullProgramPresenter implements IRefreshPagePresenter<Card>,
        RefreshPresenter.OnRefreshCompleteListener<Card, MiguFullProgramResponse>, RefreshPresenter.OnReadyToFetchDataListener {

    private final MiguFullProgramRefreshPresenter refreshPresenter;
    private MiguFullProgramListFragment view;
    private final MiguFullProgramRequest request;
    private ChannelData channelData;

    @Inject
    MiguFullProgramPresenter(MiguFullProgramRefreshPresenter refreshPresenter, ChannelData channelData,
                             MiguFullProgramData miguFullProgramData) {
        this.refreshPresenter = refreshPresenter;
        // The request is built only here, so every fetch uses the category id and program list
        // time present at construction.
        this.request = MiguFullProgramRequest.newBuilder(channelData)
                .categoryId(miguFullProgramData.categoryId)
                .tvChannelTime(miguFullProgramData.programListTime)
        .build();
        // Registering this object as both listeners is what routes onRefresh, onLoadMore and
        // onRefreshSuccess back into this class.
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
        this.refreshPresenter.addOnRefreshCompleteListener(this);
        this.channelData = channelData;
    }

    public void setView(MiguFullProgramListFragment miguFullProgramListFragment) {
        this.view = miguFullProgramListFragment;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> view) {
        refreshPresenter.setView(view);
    }

    @Override
    public void updateData() {
        // Passes null rather than the stored request, unlike the other fetch paths.
        refreshPresenter.getListData(null);
    }

    @Override
    public void clickRefresh() {
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void create() {
    }

    @Override
    public void initialize() {
        refreshPresenter.refreshDataWithRequest(request);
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
    public void onRefreshSuccess(MiguFullProgramResponse miguFullProgramResponse) {
        // Only the itemList of the response is handed on to the fragment.
        view.onRefreshComplete(miguFullProgramResponse.itemList);
    }

    @Override
    public void onRefreshFail(Throwable throwable) {

    }

    @Override
    public void onRefresh() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void onLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(request);
    }

}
