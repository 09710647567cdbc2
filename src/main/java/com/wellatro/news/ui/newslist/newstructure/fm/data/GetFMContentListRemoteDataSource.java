/*
 * Turns the callback-driven NewsListApi channel query into an Observable that emits the finished
 * API object once. Each subscription builds and dispatches a new query for the request's channel
 * fromId and the given start and count. The one-argument overload asks for start 0 and count 30.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.data;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.FMContentListRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@RefreshScope
public class GetFMContentListRemoteDataSource {
    @Inject
    public GetFMContentListRemoteDataSource() {

    }

    public Observable<NewsListApi> fetchFromServer(final FMContentListRequest request) {
        return fetchFromServer(request, 0, 30);
    }

    public Observable<NewsListApi> fetchFromServer(final FMContentListRequest request, final int start, final int count) {
        return Observable.create(new ObservableOnSubscribe<NewsListApi>() {
            @Override
            public void subscribe(final ObservableEmitter<NewsListApi> e) {
                // A finished task is emitted and the stream is completed, while a cancel completes
                // it with no item. After disposal neither callback emits anything.
                NewsListApi api = new NewsListApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!e.isDisposed()) {
                            e.onNext((NewsListApi) task);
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
                // Only the channel fromId, start and count vary from call to call; the other
                // arguments are passed the same way for every request.
                api.queryByChannelId("g181", request.getChannelFromId(), start, count, true, true, false, false, null);
                api.dispatch();
            }
        });
    }
}
