/*
 * Wraps one paged station request in an RxJava Observable so callers get the finished request
 * object as a single emission. Subscribing builds a GetMyFMStationApi, registers a listener that
 * forwards its finish or cancel callback to the emitter, sets the paging window and dispatches it.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.data;

import com.wellatro.news.api.fm.GetMyFMStationApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.FMStationRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@RefreshScope
public class GetMyStationRemoteDataSource {

    @Inject
    public GetMyStationRemoteDataSource() {
    }

    /**
     * Uses the default window of start 0 and count 30, so the first call asks for items 0 to 29.
     */
    public Observable<GetMyFMStationApi> fetchFromServer(final FMStationRequest request) {
        return fetchFromServer(request, 0, 30);
    }

    public Observable<GetMyFMStationApi> fetchFromServer(final FMStationRequest request,
                                                         final int start, final int count) {
        // Observable.create is lazy: nothing is sent until subscription, and every new subscriber
        // builds and dispatches its own task.
        return Observable.create(new ObservableOnSubscribe<GetMyFMStationApi>() {
            @Override
            public void subscribe(final ObservableEmitter<GetMyFMStationApi> e) throws Exception {
                final GetMyFMStationApi task = new GetMyFMStationApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        // The disposal check stops events going to a subscriber that has already
                        // unsubscribed while the task was running.
                        if (!e.isDisposed()) {
                            e.onNext((GetMyFMStationApi) task);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancel completes the stream with no onNext, so subscribers see an
                        // empty result rather than an error.
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });
                // Paging values go onto the task before dispatch() is called.
                task.setQueryParameters(start, count);
                task.dispatch();
            }
        });
    }
}
