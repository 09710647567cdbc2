/*
 * A process-wide singleton that serves the follow and block operations. Following lists come from
 * the local source first and fall back to the remote one. Followers, follow and unfollow go
 * straight to the remote source. Accusing a user wraps a callback-based task in an Observable, and
 * blocklist changes go through AccountApiService.
 */
package com.wellatro.news.follow.data.source;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.follow.data.entity.UserFollowerListEntity;
import com.wellatro.news.follow.data.source.local.LocalDataSource;
import com.wellatro.news.follow.data.source.remote.RemoteDataSource;
import com.wellatro.news.profile.data.api.ReportUserAccuseApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.follow.UserFriend;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能描述：</b>具体的远程维持两套数据的合理展示<br>
 * <br>
 */
public class UserRemoteOperator implements UserDataSource {

    /**
     * Both sources are created once with the singleton and shared by every caller.
     */
    private final LocalDataSource mLocalDataSource = new LocalDataSource();
    private final RemoteDataSource mRemoteDataSource = new RemoteDataSource();

    /**
     * volatile makes double-checked locking work: without it, another thread could see a non-null
     * reference to an instance that is not fully constructed.
     */
    private volatile static UserRemoteOperator instance = null;

    private UserRemoteOperator() {

    }

    /**
     * The first null check skips locking once the instance exists, and the second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static UserRemoteOperator getInstance() {
        if (instance == null) {
            synchronized (UserRemoteOperator.class) {
                if (instance == null) {
                    instance = new UserRemoteOperator();
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<List<UserFriend>> getUserFollowings(String utk) {
        // concat subscribes to the local source first, and first() takes the first item emitted.
        // If local emits a list, even an empty one, remote is never subscribed. If local completes
        // without emitting, remote is queried. If neither emits, an empty ArrayList is returned.
        // An error from local ends the stream without trying remote.
        return Observable.concat(mLocalDataSource.getUserFollowings(utk), mRemoteDataSource.getUserFollowings(utk))
                .first(new ArrayList<>()).toObservable();
    }

    @Override
    public Observable<UserFollowerListEntity> getUserFollowers(boolean isMy, int skipCount, String... utk) {
        // This is passed straight to the remote source, with skipCount as the paging offset.
        return mRemoteDataSource.getUserFollowers(isMy, skipCount, utk);
    }

    @Override
    public Observable<List<UserFriend>> createNewFollowing(String publisherId) {
        return mRemoteDataSource.createNewFollowing(publisherId);
    }

    @Override
    public Observable<List<UserFriend>> deleteOldFollowing(String publisherId) {
        return mRemoteDataSource.deleteOldFollowing(publisherId);
    }

    @Override
    public Observable<Boolean> accuseUser(final String publisherId, final String desc) {
        // Nothing runs until subscription, and each subscriber builds and dispatches its own
        // report task.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> e) {
                ReportUserAccuseApi api = new ReportUserAccuseApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        // If any other task type comes back, it is surfaced as a bare error.
                        if (!(task instanceof ReportUserAccuseApi)) {
                            // Each emission is guarded by isDisposed, because onError after
                            // disposal would go to RxJava's global error handler.
                            if (!e.isDisposed()) {
                                e.onError(new Throwable());
                            }
                        } else {
                            int errorCode = task.getResult().getErrorCode();
                            ReportUserAccuseApi accuseApi = (ReportUserAccuseApi) task;
                            if (!e.isDisposed()) {
                                // The observable emits true only when the error code is 0 and the
                                // API result is successful, otherwise false. A failed report is a
                                // false value, not an error.
                                e.onNext(errorCode == 0 && accuseApi.getAPIResult().isSuccessful());
                                e.onComplete();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onError(new Throwable());
                        }
                    }
                });
                // The parameters must be set before dispatch, since dispatch sends the request.
                api.setParam(publisherId, desc);
                api.dispatch();
            }
        });
    }

    @Override
    public Observable<Boolean> addUserToBlackList(String publisherId) {
        // The service's Observable is returned as-is, so its threading and errors come from
        // ApiServiceManager's implementation.
        return ApiServiceManager.get(AccountApiService.class).addToBlackList(publisherId);
    }

    @Override
    public Observable<Boolean> removeUserFromBlackList(String publisherId) {
        return ApiServiceManager.get(AccountApiService.class).removeFromBlackList(publisherId);
    }
}
