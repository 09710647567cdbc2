/*
 * Fetches pages of push history from the server by wrapping PushMessageListApi's callback-based
 * dispatch in an Observable. Each public method sends a count of 30. One sets only the first-doc
 * id and the other only the last-doc id. The item emitted is the finished task, cast to
 * PushMessageListApi.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.data;

import com.wellatro.news.api.newslist.PushMessageListApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.thor.annotation.UserScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@UserScope
public class PushHistoryRemoteDataSource {

    @Inject
    PushHistoryRemoteDataSource() {
    }

    public Observable<PushMessageListApi> fetchNextPage(String firstDocId) {
        return _sendRequestToServer(firstDocId, null, 30);
    }

    public Observable<PushMessageListApi> fetchFromServer(String lastDocId) {
        return _sendRequestToServer(null, lastDocId, 30);
    }

    private Observable<PushMessageListApi> _sendRequestToServer(String firstDocId, String lastDocId, int count) {
        return Observable.create(new ObservableOnSubscribe<PushMessageListApi>() {
            @Override
            public void subscribe(ObservableEmitter<PushMessageListApi> e) {
                // A new request is built and dispatched on each subscription. The listener passes
                // the task's callbacks on to the emitter.
                PushMessageListApi api = new PushMessageListApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        // After disposal the result is dropped: nothing is emitted and the stream
                        // is not completed.
                        if (!e.isDisposed()) {
                            e.onNext((PushMessageListApi) task);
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

                // The parameters are set before dispatch; either id may be null, as the two
                // callers show.
                api.setQueryParameters(firstDocId, lastDocId, count);
                api.dispatch();
            }
        });
    }
}
