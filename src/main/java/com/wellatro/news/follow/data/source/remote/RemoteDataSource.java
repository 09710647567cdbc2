/*
 * Wraps the callback-based follow APIs as Observables, one API task per subscription. On
 * subscribe, a method builds its task, attaches a BaseTaskListener, sets the request parameters
 * and calls dispatch. The outcome arrives in onAllFinish, which checks the task-level error code
 * first and then the API result's success flag. Either failure becomes an ApiException; only on
 * success does it emit the payload followed by onComplete. A cancelled task ends the stream with
 * an ApiException, and every emitter call is skipped once the subscriber has disposed.
 */
package com.wellatro.news.follow.data.source.remote;

import com.wellatro.network.exception.ApiException;
import com.wellatro.news.follow.data.api.CreateFollowingApi;
import com.wellatro.news.follow.data.api.DeleteFollowingApi;
import com.wellatro.news.follow.data.api.GetFollowerApi;
import com.wellatro.news.follow.data.api.GetFollowingApi;
import com.wellatro.news.follow.data.entity.UserFollowerListEntity;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.follow.UserFriend;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class RemoteDataSource {

    /**
     * Returns the following list for the account identified by userToken.
     */
    public Observable<List<UserFriend>> getUserFollowings(String userToken) {
        // Built once per call to getUserFollowings, outside subscribe, so every subscription to
        // the returned Observable reuses this same task object and replaces its listener.
        final GetFollowingApi api = new GetFollowingApi(null);

        return Observable.create(new ObservableOnSubscribe<List<UserFriend>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserFriend>> e) {
                api.setListener(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!(task instanceof GetFollowingApi)) {
                        }
                        // A non-zero task error code ends the stream before the API result is
                        // read; for example, code 5 gives onError(ApiException(5)).
                        int errCode = task.getResult().getErrorCode();
                        GetFollowingApi followingApi = (GetFollowingApi) task;
                        if (errCode != 0) {
                            if (!e.isDisposed()) {
                                e.onError(new ApiException(errCode));
                            }
                            return;
                        }
                        // The task can finish with code 0 and still carry an unsuccessful API
                        // result; that result's own error code is then reported.
                        if (!followingApi.getAPIResult().isSuccessful()) {
                            if (!e.isDisposed()) {
                                e.onError(new ApiException(followingApi.getAPIResult().getErrorCode()));
                            }
                            return;
                        }

                        // onNext and onComplete share one guard, so a subscriber sees both or
                        // neither.
                        if (!e.isDisposed()) {
                            e.onNext(followingApi.getFollowingList());
                            e.onComplete();
                        }
                    }

                    // Cancellation is reported as an error rather than as a completion, so a
                    // subscriber waiting for an item still gets a terminal signal.
                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onError(new ApiException(1));
                        }
                    }
                });
                // The listener and the utk are both set before dispatch, so the task carries the
                // right user when it is sent.
                api.setUtkParams(userToken);
                api.dispatch();
            }
        });
    }

    /**
     * Fetches followers. skipCount is handed to the task unchanged, and the result bundles the
     * follower list with the task's hasMore flag.
     */
    public Observable<UserFollowerListEntity> getUserFollowers(final boolean isUseUserName, final int skipCount, final String... params) {
        return Observable.create(new ObservableOnSubscribe<UserFollowerListEntity>() {
            @Override
            public void subscribe(ObservableEmitter<UserFollowerListEntity> e) {
                GetFollowerApi api = new GetFollowerApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!(task instanceof GetFollowerApi)) {
                        }
                        int errCode = task.getResult().getErrorCode();
                        GetFollowerApi followerApi = (GetFollowerApi) task;
                        if (errCode != 0) {
                            if (!e.isDisposed()) {
                                e.onError(new ApiException(errCode));
                            }
                            return;
                        }
                        if (!followerApi.getAPIResult().isSuccessful()) {
                            if (!e.isDisposed()) {
                                e.onError(new ApiException(followerApi.getAPIResult().getErrorCode()));
                            }
                            return;
                        }

                        if (!e.isDisposed()) {
                            e.onNext(new UserFollowerListEntity(followerApi.getFollowerList(), followerApi.hasMore()));
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onError(new ApiException(1));
                        }
                    }
                });
                // params must hold at least one value. Exactly one value is used as a utk, e.g.
                // ("abc"). With two or more, params[0] and params[1] form a user name pair when
                // isUseUserName is true, else a nickname pair, and any further values are ignored.
                if (params.length == 1) {
                    api.setUtkParams(params[0]);
                } else {
                    if (isUseUserName) {
                        api.setUserNameParams(params[0], params[1]);
                    } else {
                        api.setNickNameParams(params[0], params[1]);
                    }
                }
                api.setSkipCount(skipCount);
                api.dispatch();
            }
        });
    }

    /**
     * Sends a follow request for userToken and emits the task's following list rather than a bare
     * success flag.
     */
    public Observable<List<UserFriend>> createNewFollowing(String userToken) {
        return Observable.create(new ObservableOnSubscribe<List<UserFriend>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserFriend>> e) {
                // Created inside subscribe, so each subscription sends its own request.
                CreateFollowingApi api = new CreateFollowingApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!(task instanceof CreateFollowingApi)) {
                        }
                        int errCode = task.getResult().getErrorCode();
                        CreateFollowingApi followingApi = (CreateFollowingApi) task;
                        if (errCode != 0) {
                            if (!e.isDisposed()) {
                                e.onError(new ApiException(errCode));
                            }
                            return;
                        }
                        if (!followingApi.getAPIResult().isSuccessful()) {
                            if (!e.isDisposed()) {
                                e.onError(new ApiException(followingApi.getAPIResult().getErrorCode()));
                            }
                            return;
                        }

                        if (!e.isDisposed()) {
                            e.onNext(followingApi.getFollowingList());
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onError(new ApiException(1));
                        }
                    }
                });
                api.setUtkParams(userToken);
                api.dispatch();
            }
        });
    }

    /**
     * Same flow as createNewFollowing but with DeleteFollowingApi; on success it also emits the
     * task's following list.
     */
    public Observable<List<UserFriend>> deleteOldFollowing(String userToken) {
       return Observable.create(new ObservableOnSubscribe<List<UserFriend>>() {
           @Override
           public void subscribe(ObservableEmitter<List<UserFriend>> e) {
               // Built inside subscribe like the create task, so resubscribing repeats the delete
               // request.
               DeleteFollowingApi api = new DeleteFollowingApi(new BaseTaskListener() {
                   @Override
                   public void onAllFinish(BaseTask task) {
                       if (!(task instanceof DeleteFollowingApi)) {
                       }
                       int errCode = task.getResult().getErrorCode();
                       DeleteFollowingApi followingApi = (DeleteFollowingApi) task;
                       if (errCode != 0) {
                           if (!e.isDisposed()) {
                               e.onError(new ApiException(errCode));
                           }
                           return;
                       }
                       if (!followingApi.getAPIResult().isSuccessful()) {
                           if (!e.isDisposed()) {
                               e.onError(new ApiException(followingApi.getAPIResult().getErrorCode()));
                           }
                           return;
                       }
                       if (!e.isDisposed()) {
                           e.onNext(followingApi.getFollowingList());
                           e.onComplete();
                       }
                   }

                   @Override
                   public void onCancel() {
                       if (!e.isDisposed()) {
                           e.onError(new ApiException(1));
                       }
                   }
               });
               api.setUtkParams(userToken);
               api.dispatch();
           }
       });
    }

}
