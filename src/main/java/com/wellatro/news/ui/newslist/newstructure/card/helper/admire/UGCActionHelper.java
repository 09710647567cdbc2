/*
 * Follows, unfollows and checks the follow status of a content author identified by the utk in the
 * card's UGC info, and opens that author's profile. Follow and unfollow share one AtomicBoolean,
 * so a second change requested while one is pending is dropped. Each change first reports a
 * pending state through the callback and an UpdateFollowStateEvent on the EventBus, then posts
 * final state and fan-count events when the task finishes. Guest accounts go through a light login
 * first, and the follow goes on only after login succeeds.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.admire;

import android.content.Context;
import android.content.Intent;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.follow.domain.FollowTaskProvider;
import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.GetFollowingStateTask;
import com.wellatro.news.follow.domain.utils.FollowingErrorTipsUtil;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.news.profile.event.UpdateFansCountEvent;
import com.wellatro.news.profile.event.UpdateFollowStateEvent;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.newslist.data.IUgcInfo;
import com.wellatro.rxlifecycle.DisposeDueToReachEndLifecycleEventException;
import com.wellatro.thor.util.TextUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class UGCActionHelper implements IAdmireActionHelper<IUgcInfo> {

    /**
     * Set by compareAndSet before a follow or unfollow and cleared when it completes or when login
     * is cancelled; while it is true, further follow and unfollow calls return without doing
     * anything.
     */
    private final AtomicBoolean mChangingFollowingStatus = new AtomicBoolean(false);
    private final Context mContext;

    public UGCActionHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Opens the author's profile by utk; a null wrapper or an empty utk opens nothing.
     */
    @Override
    public void launchSource(IUgcInfo iUgcInfo, IUiCallback uiCallback) {
        if (iUgcInfo==null){
            return;
        }
        if (TextUtils.isEmpty(iUgcInfo.getUgcInfo().utk)) {
            return;
        }
        ProfileFeedActivityV2.launchActivity(mContext,iUgcInfo.getUgcInfo().utk);
    }

    /**
     * Skips the lookup, leaving the callback uncalled, when the utk is empty, no account is
     * active, or the author is the current user; any exception while checking these ends the call
     * the same way. Otherwise the follow-state task's answer is reported as not pending, and an
     * error is reported as not followed.
     */
    @Override
    public void requestStatus(IUgcInfo iUgcInfo, IUiCallback uiCallback) {
        if (iUgcInfo == null) {
            return;
        }
        //my self
        try {
            if (TextUtils.isEmpty(iUgcInfo.getUgcInfo().utk)) {
                return;
            }
            if (GlobalDataCache.getInstance().getActiveAccount() == null) {
                return;
            }
            if (iUgcInfo.getUgcInfo().utk.equals(GlobalDataCache.getInstance().getActiveAccount().utk)) {
                return;
            }
        } catch (Exception e) {
            return;
        }

        GetFollowingStateTask task = FollowTaskProvider.provideGetFollowingStateTask();
        task.execute(new BaseUserRequest(iUgcInfo.getUgcInfo().utk), new DefaultDisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean isFollowing) {
                if (uiCallback != null) {
                    uiCallback.onStatus(isFollowing, false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (uiCallback != null) {
                    uiCallback.onStatus(false, false);
                }
            }
        });
    }

    /**
     * For a guest account, the follow runs from onLoginSuccess after the light login; cancelling
     * the login clears the in-progress flag.
     */
    @Override
    public void admire(final IUgcInfo iUgcInfo, final IUiCallback uiCallback) {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();

        OnLoginStateListener listener = new OnLoginStateListener() {
            @Override
            public void onLoginSuccess(Intent data) {
                _followFriend(iUgcInfo, uiCallback);
            }

            @Override
            public void onLoginCancel() {
                mChangingFollowingStatus.set(false);
            }
        };
        //判断是否是Guest用户
        if (account.isGuestAccount()) {
            ApiServiceManager.get(AccountApiService.class).launchLightLoginActivityWithListener(mContext,
                    listener,
                    -1,
                    NormalLoginPosition.USER_PROFILE);
            return;
        }
        _followFriend(iUgcInfo, uiCallback);
    }

    /**
     * Unfollows the author. The callback first gets (true, true), still followed but pending, and
     * the state event says the same. Success gives (false, false) and a fan-count event with value
     * 1. Failure gives (true, false), so the UI goes back to followed. A lifecycle-end disposal
     * error returns before any of this.
     */
    @Override
    public void dislike(IUgcInfo iUgcInfo, IUiCallback uiCallback) {
        if (iUgcInfo == null) {
            return;
        }
        if (iUgcInfo.getUgcInfo() == null) {
            return;
        }
        final String utk = iUgcInfo.getUgcInfo().utk;
        // Only one follow change runs at a time; if another is in progress, this call is ignored
        // and no callback is made.
        if (mChangingFollowingStatus.compareAndSet(false, true)) {
            EventBus.getDefault().post(new UpdateFollowStateEvent(utk, true, true));
            if (uiCallback != null) {
                uiCallback.onStatus(true, true);
            }
            FollowTaskProvider.provideDeleteFollowingTask()
                    .execute(new BaseUserRequest(utk), new DefaultDisposableObserver<List<UserFriend>>() {
                        @Override
                        public void onNext(List<UserFriend> userFriends) {

                            EventBus.getDefault().post(new UpdateFansCountEvent(utk, 1));
                            EventBus.getDefault().post(new UpdateFollowStateEvent(utk, false, false));
                            if (uiCallback != null) {
                                uiCallback.onStatus(false, false);
                            }
                            mChangingFollowingStatus.set(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof DisposeDueToReachEndLifecycleEventException) {
                                return;
                            }
                            EventBus.getDefault().post(new UpdateFollowStateEvent(utk, false, true));
                            if (uiCallback != null) {
                                uiCallback.onStatus(true, false);
                            }
                            mChangingFollowingStatus.set(false);
                        }
                    });
        }
    }


    /**
     * Counterpart of dislike: the pending state is (false, true), success gives (true, false) with
     * a fan-count event of value 0, and failure gives (false, false) and shows an error tip built
     * from the exception.
     */
    private void _followFriend(IUgcInfo iUgcInfo, IUiCallback uiCallback) {
        if (iUgcInfo == null) {
            return;
        }
        if (iUgcInfo.getUgcInfo() == null) {
            return;
        }

        if (TextUtils.isEmpty(iUgcInfo.getUgcInfo().utk)) {
            return;
        }
        if (mChangingFollowingStatus.compareAndSet(false, true)) {
            final String utk = iUgcInfo.getUgcInfo().utk;
            EventBus.getDefault().post(new UpdateFollowStateEvent(utk, true, false));
            if (uiCallback != null) {
                uiCallback.onStatus(false, true);
            }
            CreateFollowingTask task = FollowTaskProvider.provideCreatingFollowerTask();
            task.execute(new BaseUserRequest(utk), new DefaultDisposableObserver<List<UserFriend>>() {
                @Override
                public void onNext(List<UserFriend> userFriends) {
                    EventBus.getDefault().post(new UpdateFansCountEvent(utk, 0));
                    EventBus.getDefault().post(new UpdateFollowStateEvent(utk, false, true));
                    if (uiCallback != null){
                        uiCallback.onStatus(true,false);
                    }
                    mChangingFollowingStatus.set(false);
                }

                @Override
                public void onError(Throwable e) {
                    if (uiCallback != null) {
                        uiCallback.onStatus(false, false);
                    }
                    EventBus.getDefault().post(new UpdateFollowStateEvent(utk, false, false));
                    mChangingFollowingStatus.set(false);

                    FollowingErrorTipsUtil.showErrorTips(e);
                }
            });
        }
    }
}
