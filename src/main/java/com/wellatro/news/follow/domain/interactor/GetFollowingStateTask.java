/*
 * Use case that reports whether the active account already follows the user whose utk is in the
 * request. It fetches the active account's own following list from the remote source and scans it
 * for a friend with a matching mUtk. With no active account, or an empty account utk, it emits
 * false without making any request.
 */
package com.wellatro.news.follow.domain.interactor;

import android.text.TextUtils;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.follow.data.source.UserRemoteOperator;
import com.wellatro.news.profile.data.model.BaseUserRequest;
import com.wellatro.news.ui.follow.UserFriend;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 获取是否已关注某个用户状态
 */

public class GetFollowingStateTask extends AutoDisposalUseCase<BaseUserRequest,Boolean> {

    private final UserRemoteOperator mDataSource;

    public GetFollowingStateTask(Scheduler threadScheduler, Scheduler postThreadScheduler){
        super(threadScheduler, postThreadScheduler);
        mDataSource = UserRemoteOperator.getInstance();
    }

    @Override
    public Observable<Boolean> buildUserCaseObservable(final BaseUserRequest params) {
        // The active account is read when the observable is built, not when it is subscribed.
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        if (account != null && !TextUtils.isEmpty(account.utk)) {
            // There is no error handling here, so a failed fetch reaches the subscriber as an
            // error rather than as false.
            return mDataSource.getUserFollowings(account.utk)
                    .flatMap(new Function<List<UserFriend>, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(@NonNull List<UserFriend> userFriends) {
                            String targetId = params.utk;
                            // find friend in the following list
                            for (UserFriend friend : userFriends) {
                                // Null entries are skipped. TextUtils.equals treats two nulls as
                                // equal, so a null target utk matches a friend whose mUtk is also
                                // null.
                                if (friend != null && TextUtils.equals(targetId, friend.mUtk)) {
                                    return Observable.just(true);
                                }
                            }
                            return Observable.just(false);
                        }
                    });
        } else {
            return Observable.just(false);
        }
    }
}
