/*
 * Wraps one callback-based FollowedWemediaListApi request in an RxJava Observable. Each
 * subscription builds a new api object with the request's utk, dispatches it, and emits the
 * finished task as the single item before completing; a cancelled task completes with no item.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.data;

import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.domain.FollowedWemediaRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@RefreshScope
public class FollowedWemediaRemoteDataSource {

    @Inject
    public FollowedWemediaRemoteDataSource() {
    }

    /**
     * Nothing is sent until subscribe, and each subscriber starts its own task.
     */
    public Observable<FollowedWemediaListApi> fetchList(final FollowedWemediaRequest request) {
        return Observable.create(new ObservableOnSubscribe<FollowedWemediaListApi>() {
            @Override
            public void subscribe(final ObservableEmitter<FollowedWemediaListApi> e) {
                FollowedWemediaListApi api = new FollowedWemediaListApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!e.isDisposed()) {
                            // The finished task is the api object built above, so the cast gives
                            // back that response holder.
                            e.onNext((FollowedWemediaListApi)task);
                        }
                        e.onComplete();
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            // Cancel ends the stream empty: downstream sees completion with no
                            // item and no error.
                            e.onComplete();
                        }
                    }
                });
                // utk is set before dispatch, which starts the request.
                api.setUtk(request.utk);
                api.dispatch();
            }
        });
    }
}
