/*
 * Loads the discovery card list from the server as one fixed-size page. It wraps the
 * callback-based NewsListApi task in an Observable that emits the finished task once and then
 * completes. Paging is not supported: fetchNextPage completes without emitting anything.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryRequest;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryResponse;
import com.wellatro.thor.annotation.UserScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@UserScope
public class DiscoveryRemoteDataSource {

    @Inject
    DiscoveryRemoteDataSource() {
    }

    public Observable<DiscoveryResponse> fetchNextPage() {
        // Completes with no items, so a next-page request yields nothing downstream.
        return Observable.empty();
    }

    public Observable<NewsListApi> fetchFromServer(DiscoveryRequest discoveryRequest) {
        // Always asks for the first 200 cards in a single request.
        int pageSize = 200;
        return _sendFaXianListRequestToServer(discoveryRequest, pageSize);
    }

    private Observable<NewsListApi> _sendFaXianListRequestToServer(final DiscoveryRequest discoveryRequest, final int pageSize) {
        // A null request returns an empty Observable, which completes at once without contacting
        // the server. Otherwise the task is built and sent only when someone subscribes.
        return (discoveryRequest == null) ? Observable.empty() : Observable.create(new ObservableOnSubscribe<NewsListApi>() {
            @Override
            public void subscribe(final ObservableEmitter<NewsListApi> e) throws Exception {

                NewsListApi task = new NewsListApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        // The isDisposed check stops a result that arrives after the subscriber
                        // has disposed from being emitted.
                        if (!e.isDisposed()) {
                            e.onNext((NewsListApi) task);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled task completes without a value, so downstream sees an empty
                        // result rather than an error.
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });
                // The query path and the cstart/cend range (0 to pageSize) must be set before
                // dispatch sends the request.
                task.queryGenericNews("channel/news-list-for-discover");
                task.addParam("cstart", String.valueOf(0));
                task.addParam("cend", String.valueOf(pageSize));
                task.dispatch();
            }
        });
    }
}
