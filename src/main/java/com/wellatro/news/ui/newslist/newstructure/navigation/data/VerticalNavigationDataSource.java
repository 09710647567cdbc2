/*
 * Wraps one callback-based navigation request in an RxJava Observable for a given interest id and
 * template. Nothing runs until subscription. Each subscriber creates and dispatches its own
 * NavigationForVerticalApi, and that API's listener turns finish or cancel into stream events.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.data;

import com.wellatro.news.api.navi.NavigationForVerticalApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@RefreshScope
public class VerticalNavigationDataSource {

    @Inject
    public VerticalNavigationDataSource() {
    }

    public Observable<NavigationForVerticalApi> fetchVerticalNavigationData(final String interestId, final FullContentNaviItem.TEMPLATE template) {
        return Observable.create(new ObservableOnSubscribe<NavigationForVerticalApi>() {
            @Override
            public void subscribe(final ObservableEmitter<NavigationForVerticalApi> e) {
                // The listener is attached to this same API object, so the finished task is cast
                // back to NavigationForVerticalApi.
                NavigationForVerticalApi api = new NavigationForVerticalApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        // Once the subscriber has disposed, no item is emitted, so a late callback
                        // never pushes into a dead stream.
                        if (!e.isDisposed()) {
                            e.onNext((NavigationForVerticalApi) task);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancel completes with no item, so downstream operators such as flatMap
                        // never run for this request.
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                }, template, interestId);
                api.dispatch();
            }
        });
    }


}
