/*
 * Wraps the callback-based GetFMClassificationStationApi request in an RxJava Observable that
 * emits the finished API object once. Nothing is sent until subscription. Each subscription builds
 * and dispatches a fresh request for the request's subtype and the given range.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.data;

import com.wellatro.news.api.fm.GetFMClassificationStationApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.FMStationRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@RefreshScope
public class GetClassificationStationRemoteDataSource {
    @Inject
    public GetClassificationStationRemoteDataSource() {

    }

    /**
     * First-page shortcut: start 0 and count 30.
     */
    public Observable<GetFMClassificationStationApi> fetchFromServer(final FMStationRequest request) {
        return fetchFromServer(request, 0, 30);
    }

    public Observable<GetFMClassificationStationApi> fetchFromServer(final FMStationRequest request, final int start, final int count) {
        return Observable.create(new ObservableOnSubscribe<GetFMClassificationStationApi>() {
            @Override
            public void subscribe(final ObservableEmitter<GetFMClassificationStationApi> e) {
                // On completion the finished task is cast to the API type, emitted, and followed
                // by onComplete. On cancel the stream completes with no item, so downstream
                // flatMap steps never run. Both callbacks skip emitting once the subscriber has
                // disposed.
                GetFMClassificationStationApi api = new GetFMClassificationStationApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!e.isDisposed()) {
                            e.onNext((GetFMClassificationStationApi) task);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });
                api.setQueryParameters(request.getSubtype(), start, count);
                api.dispatch();
            }
        });
    }
}
