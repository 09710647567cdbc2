/*
 * Runs UGCListApi requests as Observables. Both public methods go through _sendRequestToServer,
 * which on subscribe builds a UGCListApi and dispatches it. When the task finishes, it emits the
 * task once and completes; a cancelled task completes with no item. A lastDocId that TextUtils
 * treats as empty requests the first page; any other value is sent as last_id on a load-more
 * request.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.data;

import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@UserScope
public class UGCRemoteDataSource{

    @Inject
    UGCRemoteDataSource() {
    }

    public Observable<UGCListApi> fetchNextPage(String lastDocId) {
        return _sendRequestToServer(lastDocId);
    }

    public Observable<UGCListApi> fetchFromServer() {
        // Passing null sends _sendRequestToServer down the first-page branch.
        return _sendRequestToServer(null);
    }

    private Observable<UGCListApi> _sendRequestToServer(final String lastDocId) {
        return Observable.create(new ObservableOnSubscribe<UGCListApi>() {
            @Override
            public void subscribe(ObservableEmitter<UGCListApi> e) {
                UGCListApi ugcListApi;
                // Both branches use the same listener logic. Only the load-more branch passes
                // lastDocId and true, which makes UGCListApi add the last_id parameter.
                if(TextUtils.isEmpty(lastDocId)){
                    ugcListApi = new UGCListApi(new BaseTaskListener() {
                        @Override
                        public void onAllFinish(BaseTask task) {
                            if (!e.isDisposed()) {
                                e.onNext((UGCListApi) task);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (!e.isDisposed()) {
                                // A cancel completes without emitting, so the repository's flatMap
                                // steps never run and no response is produced.
                                e.onComplete();
                            }
                        }
                    });
                }else {
                    ugcListApi = new UGCListApi(new BaseTaskListener() {
                        @Override
                        public void onAllFinish(BaseTask task) {
                            if (!e.isDisposed()) {
                                e.onNext((UGCListApi) task);
                                e.onComplete();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (!e.isDisposed()) {
                                e.onComplete();
                            }
                        }
                    }, lastDocId, true);

                }

                // The request starts only here, at subscribe time, so each subscription sends its
                // own request.
                ugcListApi.dispatch();
            }
        });
    }

    /**
     * Returns the same source type value the repository passes when saving the cache.
     */
    public int getSourceType() {
        return 33;
    }
}
