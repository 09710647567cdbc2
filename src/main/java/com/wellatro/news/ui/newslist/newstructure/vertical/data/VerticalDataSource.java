/*
 * Wraps one callback-driven NewsListApi request for a vertical in an RxJava Observable. Nothing
 * runs until subscription. Each subscriber then gets its own task, which is configured and
 * dispatched. The listener either emits the finished task and then completes, or, on cancel, just
 * completes.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.data;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@RefreshScope
public class VerticalDataSource {

    @Inject
    VerticalDataSource() {
    }

    /**
     * The preload flag is passed straight to the task. Offset 0 and count 30 mean only a first
     * page of at most 30 items is requested.
     */
    public Observable<NewsListApi> fetchVerticalData(final String groupFromId, final String template, final String verticalId, final boolean preload) {
        return Observable.create(new ObservableOnSubscribe<NewsListApi>() {
            @Override
            public void subscribe(final ObservableEmitter<NewsListApi> emitter) {
                NewsListApi task = new NewsListApi(new BaseTaskListener() {

                    @Override
                    public void onAllFinish(BaseTask baseTask) {
                        // The disposed check stops a late callback from pushing values to a
                        // subscriber that has already gone.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(((NewsListApi) baseTask));
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!emitter.isDisposed()) {
                            // Cancel completes without emitting, so later operators such as
                            // flatMap never run and the caller receives an empty stream.
                            emitter.onComplete();
                        }
                    }

                });
                task.queryByVerticalId(groupFromId, template, verticalId, 0, 30, preload);
                task.dispatch();
            }
        });

    }

}
