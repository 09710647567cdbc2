/*
 * Wraps one PushNewsListApi request for a topic in an RxJava Observable. Each subscription builds
 * a new request, sets the topic id on it and dispatches it, and the task listener turns the
 * finished task into a single item followed by completion.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.data;

import com.wellatro.news.api.newslist.PushNewsListApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@RefreshScope
public class PushNewsListDataSource {

    @Inject
    PushNewsListDataSource(){
    }

    public Observable<PushNewsListApi> fetchPushNewsListData(final String topicId) {
        return Observable.create(new ObservableOnSubscribe<PushNewsListApi>() {
            @Override
            public void subscribe(final ObservableEmitter<PushNewsListApi> e) {
                PushNewsListApi api = new PushNewsListApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        // Checks disposal first so that a subscriber that has already gone
                        // receives nothing.
                        if (!e.isDisposed()) {
                            e.onNext((PushNewsListApi) task);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // On cancel the stream completes with no item, so downstream operators
                        // such as the repository's flatMap run zero times.
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });
                api.setQueryParameters(topicId);
                api.dispatch();
            }
        });
    }
}
