/*
 * Drives the followed-media list screen. Loading goes through a FollowedItemListRefreshPresenter,
 * using requests built from the utk string. Follow and unfollow actions, on media cards or on the
 * user identified by utk, become EventBus events. The constructor registers this object as the
 * refresh presenter's completion listener, so a failed refresh can clear the fragment once setView
 * has supplied it. Card subscribe and unsubscribe post one follow-state event before calling
 * GroupDataManager and a second one, carrying the booked result, from its callback.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.profile.event.UpdateFansCountEvent;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.WeMediaCard;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.domain.FollowedWemediaRequest;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

@RefreshScope
public class FollowedItemListPresenter implements IRefreshPagePresenter<Card>, RefreshPresenter.OnRefreshCompleteListener<Card, RefreshResponse<Card>> {

    private final FollowedItemListRefreshPresenter refreshPresenter;
    private FollowedItemListFragment view;
    private final String utk;
    /**
     * Only one of _followFriend or unFollowFriend can be between its compareAndSet and its reset
     * at a time. Because each resets the flag right after posting, it only blocks a call that
     * races with one already in progress.
     */
    private final AtomicBoolean isChangingFollowingStatus = new AtomicBoolean(false);

    @Inject
    FollowedItemListPresenter(FollowedItemListRefreshPresenter refreshPresenter, String utk) {
        this.refreshPresenter = refreshPresenter;
        this.utk = utk;
        // Registering here attaches the listener for the presenter's whole life, which is what
        // lets onRefreshFail reach the view.
        this.refreshPresenter.addOnRefreshCompleteListener(this);
    }

    public void setView(FollowedItemListFragment view) {
        this.view = view;
    }


    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> refreshView) {
        refreshPresenter.setView(refreshView);
    }

    @Override
    public void initialize() {
        // The first load shows the loading animation, while refreshData reloads without the pull
        // animation.
        refreshPresenter.refreshWithLoadingAnimation(createRequest());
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
    public void updateData() {
        // Reloads only when the cache flag reports a change to followed media. unsubscribe sets
        // that flag after each delete callback.
        if (CacheUtil.isWeMediaUpdated()) {
            refreshData();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void clickRefresh() {

    }


    public void refreshData() {
        refreshPresenter.refreshWithoutPullAnimation(createRequest());
    }

    /**
     * @return Lifecycle
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Returns the fragment passed to setView, or null before setView is called.
        return view;
    }

    /**
     * 下拉刷新和上滑翻页的成功回调.
     */
    @Override
    public void onRefreshSuccess(RefreshResponse<Card> response) {

    }

    /**
     * 下拉刷新和上滑翻页的失败回调
     *
     * @param e 调用失败的异常
     */
    @Override
    public void onRefreshFail(Throwable e) {
        // If setView was never called, a failed refresh has no visible effect.
        if (view != null) {
            view.clearData();
        }
    }


    public String getUtk() {
        return utk;
    }

    private FollowedWemediaRequest createRequest() {
        // Every refresh gets a new request built from the same utk.
        return new FollowedWemediaRequest(utk);
    }

    public void subscribe(WeMediaCard weMediaCard, String followStateEventKey, String fansCountEventKey) {
        // A card without a channel has nothing to book, so the call returns without posting any
        // event.
        if (weMediaCard == null || weMediaCard.mChannel == null) {
            return;
        }
        doSubscribe(weMediaCard, followStateEventKey, fansCountEventKey);
    }

    private void doSubscribe(WeMediaCard weMediaCard, String followStateEventKey, String fansCountEventKey) {
        Channel channel = weMediaCard.mChannel;
        // Posted before the booking request, so listeners keyed by followStateEventKey hear of the
        // change before the result arrives.
        EventBus.getDefault().post(new UpdateFollowStateEvent(followStateEventKey, true, false));
        GroupDataManager.getInstance().createChannel("g181", channel, "channel_news_list",
                0, new GroupDataManager.OnChannelBookListener() {
                    @Override
                    public void onChannelBookResult(int errorNo, Channel channel) {
                        // The outcome is read from GroupDataManager's booked state rather than
                        // from errorNo.
                        boolean isBooked = GroupDataManager.getInstance().isChannelBooked(channel);
                        if (isBooked) {
                            // Fans-count and channel-booked events go out only when the channel
                            // ended up booked. The final follow-state event below is posted in
                            // either case.
                            EventBus.getDefault().post(new UpdateFansCountEvent(fansCountEventKey, 0));
                            EventBus.getDefault().post(new ChannelBookedEvent(channel.fromId, channel.name, true));
                        }
                        EventBus.getDefault().post(new UpdateFollowStateEvent(followStateEventKey, false, isBooked, true));
                    }
                });
    }

    public void unsubscribe(WeMediaCard weMediaCard, String followStateEventKey, String fansCountEventKey) {
        if (weMediaCard == null || weMediaCard.mChannel == null) {
            return;
        }
        final Channel channelToUnsubscribe = weMediaCard.mChannel;
        // Looks up the user's stored copy of the channel by fromId in group "g181", the group used
        // when booking. If there is none, nothing is posted.
        final Channel subscribedChannel = GroupDataManager.getInstance().getUserChannel(channelToUnsubscribe.fromId, "g181");
        if (subscribedChannel != null) {
            EventBus.getDefault().post(new UpdateFollowStateEvent(followStateEventKey, true, true));
            GroupDataManager.getInstance().deleteChannel(subscribedChannel, new GroupDataManager.OnChannelDeleteListener() {

                @Override
                public void onChannelDelete(int ret) {
                    boolean isBooked;
                    // A ret of 0 counts as a successful delete. Any other value leaves the channel
                    // reported as still booked.
                    if (ret == 0) {
                        EventBus.getDefault().post(new UpdateFansCountEvent(fansCountEventKey, 1));
                        EventBus.getDefault().post(new ChannelBookedEvent(subscribedChannel.fromId, subscribedChannel.name, false));
                        isBooked = false;
                    } else {
                        isBooked = true;
                    }
                    EventBus.getDefault().post(new UpdateFollowStateEvent(followStateEventKey, false, isBooked, true));
                    // The flag is set whether or not the delete succeeded, so the next updateData
                    // call reloads the list.
                    CacheUtil.setWeMediaUpdated(true);
                }
            });

        }
    }

    public void followFriend(Context context) {
        if (context == null) {
            return;
        }
        // Expects getActiveAccount to return an account. A guest account must log in first, and
        // the follow then happens only on login success.
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();

        OnLoginStateListener onLoginStateListener = new OnLoginStateListener() {

            @Override
            public void onLoginSuccess(Intent intent) {
                // After login the follow targets utk, the same id the direct path uses. Cancelling
                // login does nothing.
                _followFriend(utk);
            }

            @Override
            public void onLoginCancel() {

            }
        };

        if (account.isGuestAccount()) {
            ApiServiceManager.get(AccountApiService.class).launchLightLoginActivityWithListener(context, onLoginStateListener, -1, NormalLoginPosition.USER_PROFILE);
        } else {
            _followFriend(utk);
        }
    }

    private void _followFriend(String friendUserId) {
        // compareAndSet admits one caller at a time, and the flag is released as soon as the event
        // is posted.
        if (isChangingFollowingStatus.compareAndSet(false, true)) {
            EventBus.getDefault().post(new UpdateFollowStateEvent(friendUserId, true, false));
            isChangingFollowingStatus.set(false);
        }
    }

    public void unFollowFriend(boolean isViewPaused) {
        if (isChangingFollowingStatus.compareAndSet(false, true)) {
            // The event always targets the user identified by utk.
            EventBus.getDefault().post(new UpdateFollowStateEvent(utk, true, true));
            isChangingFollowingStatus.set(false);
        }
    }
}
