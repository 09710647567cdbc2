/*
 * Connects the profile feed fragment to a BProfileFeedRefreshPresenter, which does the actual
 * refresh, load-more and update work. The constructor registers this object for the refresh
 * presenter's ready-to-fetch, refresh-complete and update-complete callbacks. From then on it
 * builds every profile request and sends two specific failures to the view. setView must be called
 * before any of those callbacks arrive. create and destroy run IncreaseRefCountUseCase and
 * DecreaseRefCountUseCase, which pair with each other.
 */
package com.wellatro.news.profile.business.presentation;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.business.domain.BProfileRequest;
import com.wellatro.news.profile.business.domain.BProfileResponse;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.profile.data.exception.AccountDeletedException;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

/**
 * Presenter for profile feed
 * Work with profile feed fragment which shows channels feeds
 */
@RefreshScope
public class BProfileFeedPresenter implements RefreshPresenter.OnReadyToFetchDataListener,
        RefreshPresenter.OnDataUpdateCompleteListener, RefreshPresenter.OnRefreshCompleteListener<Card, BProfileResponse>,
        IBProfileFeedPresenter {
    private BProfileRequest request;
    /**
     * Null until setView. The failure callbacks and getLifecycleOwner use it.
     */
    private BProfileFeedFragment view;
    private final ProfileFeedModuleData profileData;
    private final BProfileFeedRefreshPresenter refreshPresenter;
    private final IncreaseRefCountUseCase increaseRefCountUseCase;
    private final DecreaseRefCountUseCase decreaseRefCountUseCase;

    @Inject
    public BProfileFeedPresenter(ProfileFeedModuleData profileData,
                                 BProfileFeedRefreshPresenter refreshPresenter,
                                 IncreaseRefCountUseCase increaseRefCountUseCase,
                                 DecreaseRefCountUseCase decreaseRefCountUseCase) {
        this.profileData = profileData;
        this.refreshPresenter = refreshPresenter;
        this.increaseRefCountUseCase = increaseRefCountUseCase;
        this.decreaseRefCountUseCase = decreaseRefCountUseCase;
        // The registration happens in the constructor, so the callbacks below fire without any
        // further setup.
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
        this.refreshPresenter.addOnRefreshCompleteListener(this);
        this.refreshPresenter.addOnDataUpdateCompleteListener(this);
    }

    public void setView(BProfileFeedFragment view) {
        this.view = view;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> refreshView) {
        refreshPresenter.setView(refreshView);
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {
        // Each tap or first load builds a new request, so createRequest reads the group ids as
        // they are at that moment.
        refreshPresenter.refreshWithoutPullAnimation(createRequest());
    }

    @Override
    public void initialize() {
    }

    @Override
    public void create() {
        increaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver());
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        // The decrease runs before the disposes. Each dispose is skipped if that use case is
        // already disposed.
        decreaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver());
        if (!increaseRefCountUseCase.isDisposed()) {
            increaseRefCountUseCase.dispose();
        }
        if (!decreaseRefCountUseCase.isDisposed()) {
            decreaseRefCountUseCase.dispose();
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    @Override
    public void onRefreshSuccess(BProfileResponse response) {
        //not implement
    }

    @Override
    public void onRefreshFail(Throwable exception) {
        // Only account deletion reaches the view. Any other refresh failure gets no handling here.
        if (exception instanceof AccountDeletedException) {
            view.accountDeleted();
        }
    }

    @Override
    public void onRefresh() {
        //not implement
    }

    @Override
    public void onLoadMore() {
        // The refresh presenter's ready-to-fetch callback triggers this, and it uses the same
        // request builder as a refresh.
        refreshPresenter.loadMoreDataWithRequest(createRequest());
    }

    private BProfileRequest createRequest() {
        // Group ids are read from the CommonBusinessModule singleton at call time, not stored. A
        // change between pages therefore shows up in the next request.
        String currentGroupId = CommonBusinessModule.getInstance().currentGroupId;
        String currentGroupFromId = CommonBusinessModule.getInstance().currentGroupFromId;
        Channel channel = new Channel();
        // The channel's id and fromId are both set from profileData.channelFromId.
        channel.fromId = profileData.channelFromId;
        channel.id = profileData.channelFromId;
        return new BProfileRequest(profileData.profileId, profileData.profileTab, channel, currentGroupId, currentGroupFromId);
    }

    @Override
    public void onUpdateSuccess(UpdateResponse updateResponse) {
    }

    @Override
    public void onUpdateFail(Throwable exception) {
        // An update that returns no data shows the retry state. Other update failures change
        // nothing here.
        if (exception instanceof NullDataException) {
            view.showEmptyView(exception);
        }
    }
}
