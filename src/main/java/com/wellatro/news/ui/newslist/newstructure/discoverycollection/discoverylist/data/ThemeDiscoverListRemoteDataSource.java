/*
 * Turns one callback-based NewsListApi request into a cold Observable. Nothing is sent until
 * subscription, and each subscription builds and dispatches its own request for the album named in
 * the request. On success the listener emits the finished task and completes. On cancel it
 * completes without emitting an item, so a cancelled fetch yields an empty stream.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@RefreshScope
public class ThemeDiscoverListRemoteDataSource {
    @Inject
    public ThemeDiscoverListRemoteDataSource() {

    }

    public Observable<NewsListApi> fetchFromServer(ThemeDiscoverListRequest request) {
        // The window is fixed: start 0 is sent as cstart and 30 is sent as cend.
        return _sendRequestToServer(request, 0, 30);
    }

    private Observable<NewsListApi> _sendRequestToServer(ThemeDiscoverListRequest request
            , int start, int count) {
        return Observable.create(new ObservableOnSubscribe<NewsListApi>() {
            @Override
            public void subscribe(ObservableEmitter<NewsListApi> e) {
                NewsListApi getThemeListApi = new NewsListApi(
                        new BaseTaskListener() {
                            @Override
                            public void onAllFinish(BaseTask task) {
                                // Disposal is checked first, so a result that arrives after the
                                // subscriber has gone is dropped instead of emitted.
                                if (!e.isDisposed()) {
                                    e.onNext((NewsListApi) task);
                                    e.onComplete();
                                }
                            }

                            @Override
                            public void onCancel() {
                                // Completing without onNext means downstream operators such as the
                                // repository's flatMap receive no item at all.
                                if (!e.isDisposed()) {
                                    e.onComplete();
                                }
                            }
                        });
                // The endpoint and all parameters must be set before dispatch, which starts the
                // request. album_id and contentids come straight from the request object.
                getThemeListApi.queryGenericNews("channel/news-list-for-discover-list");
                getThemeListApi.addParam("cstart", String.valueOf(start));
                getThemeListApi.addParam("cend", String.valueOf(count));
                getThemeListApi.addParam("album_id", request.getAlbum_id());
                getThemeListApi.addParam("contentids", request.getContentids());
                getThemeListApi.dispatch();
            }
        });
    }
}
