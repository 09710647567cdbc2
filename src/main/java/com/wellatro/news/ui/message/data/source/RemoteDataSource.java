package com.wellatro.news.ui.message.data.source;

import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.message.data.api.GetMessageListApi;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Turns GetMessageListApi task callbacks into Observables.
 */
public class RemoteDataSource {

    /**
     * Page size sent with both list requests.
     */
    private static final int NUM_PER_PAGE = 20;

    public RemoteDataSource() {
    }

    public Observable<GetMessageListApi> getNewMsgList(String topMsgId, String topNtfId, int type) {
        // Created when the method is called, not per subscription; a second subscription reuses
        // this instance and replaces its listener.
        final GetMessageListApi api = new GetMessageListApi(null);
        return Observable.create(new ObservableOnSubscribe<GetMessageListApi>() {
            @Override
            public void subscribe(final ObservableEmitter<GetMessageListApi> e) throws Exception {
                api.setListener(new BaseTaskListener() {

                    @Override
                    public void onAllFinish(BaseTask task) {
                        if(!e.isDisposed()) {
                            e.onNext(api);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if(!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });
                // Asks for up to 20 items newer than the given top ids.
                api.setParaForUpdate(topMsgId, topNtfId, type, NUM_PER_PAGE);
                api.dispatch();
            }
        });
    }

    public Observable<GetMessageListApi> getHistoryMsgList(String lastMsgId, String lastNtfId, int type) {
        final GetMessageListApi api = new GetMessageListApi(null);
        return Observable.create(new ObservableOnSubscribe<GetMessageListApi>() {
            @Override
            public void subscribe(final ObservableEmitter<GetMessageListApi> e) throws Exception {
                api.setListener(new BaseTaskListener() {

                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!e.isDisposed()) {
                            e.onNext(api);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if(!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });
                // Asks for up to 20 items older than the given last ids.
                api.setParaForHistroy(lastMsgId, lastNtfId, type, NUM_PER_PAGE);
                api.dispatch();
            }
        });
    }

    /**
     * Same wrapping as the list requests, but the request takes no cursors or type.
     */
    public Observable<GetMessageListApi> getMessageUpdateCount() {
        final GetMessageListApi api = new GetMessageListApi(null);
        return Observable.create(new ObservableOnSubscribe<GetMessageListApi>() {
            @Override
            public void subscribe(final ObservableEmitter<GetMessageListApi> e) throws Exception {
                api.setListener(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if(!e.isDisposed()) {
                            e.onNext(api);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if(!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });
                api.setParaForUpdateCount();
                api.dispatch();
            }
        });
    }
}
