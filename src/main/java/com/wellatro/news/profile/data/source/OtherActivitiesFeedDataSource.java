/*
 * Wraps the friend-activity timeline API task in cold RxJava Observables. Each subscription builds
 * a GetFriendActivitiesTimeLineApi, sets its parameters and dispatches it. It then emits the
 * finished task once, or fails with IgnoreException if the task is cancelled. Both methods use the
 * same task class and differ only in the boolean passed to setParams: false for a feed page and
 * true for an update-count query.
 */
package com.wellatro.news.profile.data.source;

import com.wellatro.news.profile.data.api.GetFriendActivitiesTimeLineApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.thor.domain.exception.IgnoreException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

public class OtherActivitiesFeedDataSource {

    @Inject
    public OtherActivitiesFeedDataSource() {
    }


    /**
     * last is passed to the task along with the flag false.
     */
    public Observable<GetFriendActivitiesTimeLineApi> getFriendActivities(final long last) {
        return Observable.create(new ObservableOnSubscribe<GetFriendActivitiesTimeLineApi>() {
            @Override
            public void subscribe(final ObservableEmitter<GetFriendActivitiesTimeLineApi> e) {
                // Both callbacks check isDisposed first, so nothing is emitted to a subscriber
                // that has gone. After onError, the emitter ignores the onComplete that follows.
                GetFriendActivitiesTimeLineApi api = new GetFriendActivitiesTimeLineApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!e.isDisposed()) {
                            e.onNext((GetFriendActivitiesTimeLineApi) task);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onError(new IgnoreException("api task cancelled !"));
                            e.onComplete();
                        }
                    }
                });
                // Parameters are set before dispatch, which starts the request.
                api.setParams(last, false);
                api.dispatch();
            }
        });
    }

    /**
     * ts goes into the same parameter slot that last uses in getFriendActivities; only the flag,
     * true here, differs.
     */
    public Observable<GetFriendActivitiesTimeLineApi> getFriendActivitiesUpdateCount(final long ts) {
        return Observable.create(new ObservableOnSubscribe<GetFriendActivitiesTimeLineApi>() {
            @Override
            public void subscribe(final ObservableEmitter<GetFriendActivitiesTimeLineApi> e) {
                GetFriendActivitiesTimeLineApi api = new GetFriendActivitiesTimeLineApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!e.isDisposed()) {
                            e.onNext((GetFriendActivitiesTimeLineApi) task);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onError(new IgnoreException("api task cancelled !"));
                            e.onComplete();
                        }
                    }
                });
                api.setParams(ts, true);
                api.dispatch();
            }
        });
    }


}
