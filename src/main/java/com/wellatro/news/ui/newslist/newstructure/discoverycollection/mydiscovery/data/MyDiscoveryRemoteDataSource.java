/*
 * Turns the callback-based GetMyThemeListApi request into an RxJava Observable. fetchFromServer
 * builds a cold Observable: each subscription creates a new api object, dispatches it and relays
 * its callbacks into the emitter. A finished task is emitted once and the stream then completes,
 * while a cancel completes with no item. fetchNextPage always returns an empty Observable.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.data;

import com.wellatro.news.api.channel.GetMyThemeListApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain.MyDiscoveryResponse;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@RefreshScope
public class MyDiscoveryRemoteDataSource {

    @Inject
    MyDiscoveryRemoteDataSource() {

    }

    public Observable<MyDiscoveryResponse> fetchNextPage() {
        return Observable.empty();
    }

    public Observable<GetMyThemeListApi> fetchFromServer() {
        return _sendFaXianMineRequestToServer();
    }

    private Observable<GetMyThemeListApi> _sendFaXianMineRequestToServer() {
        return Observable.create(new ObservableOnSubscribe<GetMyThemeListApi>() {

            @Override
            public void subscribe(final ObservableEmitter<GetMyThemeListApi> e) {
                // A new api object is built for each subscription, so resubscribing sends the
                // request again.
                GetMyThemeListApi api = new GetMyThemeListApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        // After the subscriber has disposed, the result is dropped instead of
                        // being sent downstream.
                        if (e.isDisposed()) {
                            return;
                        }
                        // The task handed to onAllFinish is cast back to the api type, and onNext
                        // followed by onComplete gives exactly one item.
                        e.onNext((GetMyThemeListApi) task);
                        e.onComplete();
                    }

                    @Override
                    public void onCancel() {
                        if (e.isDisposed()) {
                            return;
                        }
                        e.onComplete();
                    }
                });
                // Dispatch happens inside subscribe, so nothing is sent until a subscriber
                // arrives.
                api.dispatch();
            }
        });
    }

}
