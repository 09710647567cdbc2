/*
 * Serves the follow list from the in-memory GlobalDataCache with no network call. Each method
 * returns a cold Observable that checks the cache only when subscribed. An item is emitted only
 * while RefreshControlUtil reports REFRESH_USER_FOLLOWING as not needing an update and
 * mFollowingFriends is non-null; in every other case the stream completes with no item. Each
 * emitted value is the whole cached list, not a single friend, and every emitter call is guarded
 * by isDisposed.
 */
package com.wellatro.news.follow.data.source.local;

import android.text.TextUtils;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.follow.UserFriend;
import com.wellatro.news.util.RefreshControlUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class LocalDataSource {

    /**
     * Emits the cached list only if the active account's utk equals loginUtk, so a cache held for
     * another account is never returned; with no active account it completes at once.
     */
    public Observable<List<UserFriend>> getUserFollowings(String loginUtk) {
        return Observable.create(new ObservableOnSubscribe<List<UserFriend>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserFriend>> e) {
                HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
                if (account == null) {
                    // 当用户未登录时，返回空
                    if (!e.isDisposed()) {
                        e.onComplete();
                    }
                    return;
                }
                // All three conditions must hold; for example, a matching utk with a stale refresh
                // time skips onNext and the stream just completes.
                if (TextUtils.equals(account.utk, loginUtk)
                        && !RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.REFRESH_USER_FOLLOWING, true)
                        && (GlobalDataCache.getInstance().mFollowingFriends != null)) {
                    if (!e.isDisposed()) {
                        e.onNext(GlobalDataCache.getInstance().mFollowingFriends);
                    }
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        });
    }

    public Observable<List<UserFriend>> createNewFollowing(String targetUtk) {
        return Observable.create(new ObservableOnSubscribe<List<UserFriend>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserFriend>> e) {
                // Emits the cached list when targetUtk already appears in a fresh cache, once for
                // each matching entry, then completes.
                if (!RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.REFRESH_USER_FOLLOWING, true)) {
                    List<UserFriend> following = GlobalDataCache.getInstance().mFollowingFriends;
                    if (following != null) {
                        for (UserFriend friend : following) {
                            // Null entries in the cached list are skipped rather than compared.
                            if (friend == null) {
                                continue;
                            }
                            if (TextUtils.equals(friend.mUtk, targetUtk)
                                    && !e.isDisposed()) {
                                e.onNext(GlobalDataCache.getInstance().mFollowingFriends);
                            }
                        }
                    }
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        });
    }

    /**
     * Emits the cached list when targetUtk is absent from a fresh, non-null cache; if the target
     * is found, or the cache is stale or null, it completes with no item.
     */
    public Observable<List<UserFriend>> deleteOldFollowing(String targetUtk) {
        return Observable.create(new ObservableOnSubscribe<List<UserFriend>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserFriend>> e) {
                boolean isFollowed = false;
                if (!RefreshControlUtil.checkNeedUpdate(RefreshControlUtil.OPERATION.REFRESH_USER_FOLLOWING, true)) {
                    List<UserFriend> following = GlobalDataCache.getInstance().mFollowingFriends;
                    if (following != null) {
                        for (UserFriend friend : following) {
                            if (friend == null) {
                                continue;
                            }
                            if (TextUtils.equals(friend.mUtk, targetUtk)) {
                                isFollowed = true;
                                break;
                            }
                        }
                    }
                    // Returns early so onComplete is sent once, inside the same guard as onNext.
                    if (!isFollowed && following != null) {
                        if (!e.isDisposed()) {
                            e.onNext(GlobalDataCache.getInstance().mFollowingFriends);
                            e.onComplete();
                        }
                        return;
                    }
                }
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        });

    }
}
