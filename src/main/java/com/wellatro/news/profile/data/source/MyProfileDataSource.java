/*
 * Turns callback-based API tasks into cold RxJava Observables for the profile screen. Each method
 * does the same thing on subscribe: it creates a task, sets its parameters, dispatches it, and
 * then emits the finished task object itself. Nothing here checks whether the reply succeeded;
 * MyProfileRepository reads the task's results to decide that. No request is sent until someone
 * subscribes, and each new subscription sends a new request.
 */
package com.wellatro.news.profile.data.source;

import com.wellatro.news.profile.data.api.GetRecommendedWemediaApi;
import com.wellatro.news.profile.data.api.GetUserCActivityApi;
import com.wellatro.news.profile.data.api.NaviProfileApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.thor.domain.exception.IgnoreException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

public class MyProfileDataSource {
    @Inject
    public MyProfileDataSource(){}

    /**
     * start is the item offset and count the page size, both passed straight to the task. The
     * emitted task exposes hasMore and getOffset, which the repository uses to plan the next page.
     */
    public Observable<GetUserCActivityApi> getMyActivities(final int start, final int count, final String utk,final String type){
        return Observable.create(new ObservableOnSubscribe<GetUserCActivityApi>() {
            @Override
            public void subscribe(final ObservableEmitter<GetUserCActivityApi> e) {
                // The listener is the only way a result comes back. onAllFinish emits the task and
                // completes, while onCancel fails with IgnoreException. Both check isDisposed
                // first, so a subscriber that has already gone receives nothing.
                GetUserCActivityApi getUserCActivityApi = new GetUserCActivityApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!e.isDisposed()){
                            e.onNext((GetUserCActivityApi) task);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()){
                            // onError already ends the stream, so the emitter ignores the
                            // onComplete that follows.
                            e.onError(new IgnoreException("api task cancelled !"));
                            e.onComplete();
                        }
                    }
                });
                // Parameters have to be set before dispatch, because dispatch starts the request.
                getUserCActivityApi.setParams(start,count,utk,type);
                getUserCActivityApi.dispatch();
            }
        });
    }
    /**
     * Same callback-to-Observable pattern, fetching the profile header for the given utk.
     */
    public Observable<NaviProfileApi> getUserInfo(final String utk){
        return Observable.create(new ObservableOnSubscribe<NaviProfileApi>() {
            @Override
            public void subscribe(final ObservableEmitter<NaviProfileApi> e) {
                NaviProfileApi getUserProfileApi = new NaviProfileApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!e.isDisposed()){
                            e.onNext((NaviProfileApi) task);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()){
                            e.onError(new IgnoreException("api task cancelled !"));
                            e.onComplete();
                        }
                    }
                });
                getUserProfileApi.setParam(utk);
                getUserProfileApi.dispatch();
            }
        });
    }

    /**
     * Same pattern again, fetching the recommended-wemedia list keyed by fromId.
     */
    public Observable<GetRecommendedWemediaApi> getRecommendedWemedia(final String fromId) {
        return Observable.create(new ObservableOnSubscribe<GetRecommendedWemediaApi>() {
            @Override
            public void subscribe(final ObservableEmitter<GetRecommendedWemediaApi> e) {
                GetRecommendedWemediaApi api = new GetRecommendedWemediaApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!e.isDisposed()) {
                            e.onNext((GetRecommendedWemediaApi) task);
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
                api.setParam(fromId);
                api.dispatch();
            }
        });
    }
}
