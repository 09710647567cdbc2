/*
 * Builds the network request for the popular channel's news list and exposes it as an RxJava
 * Observable. The first-page and next-page methods both delegate to _sendRequestToServer with an
 * item range. That method fires a feed-ad request right away, then returns a cold Observable. On
 * each subscription, the Observable fills a NewsListApi with parameters from the request and
 * dispatches it, then emits the finished task through the listener callback.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.data;

import com.wellatro.ad.thirdad.chuanshanjia.data.ToutiaoFeedAdRequest;
import com.wellatro.ad.thirdad.chuanshanjia.feeds.TouTiaoFeedManagerFactory;
import com.wellatro.chameleon.control.ResourceManager;
import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRequest;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@UserScope
public class PopularRemoteDataSource {
    @Inject
    PopularRemoteDataSource() {
    }

    /**
     * Pages by offset: from is the index of the first item and count is the number of items
     * wanted.
     */
    public Observable<NewsListApi> fetchNextPage(final PopularChannelRequest request, final int from, final int count) {
        return _sendRequestToServer(request, from, count);
    }

    public Observable<NewsListApi> fetchFromServer(PopularChannelRequest request) {
        // A first or refresh load always asks for items 0 to 30.
        return _sendRequestToServer(request, 0, 30);
    }

    /**
     * The feed-ad request below runs when this method is called, even if the returned Observable
     * is never subscribed.
     */
    public Observable<NewsListApi> _sendRequestToServer(final PopularChannelRequest request, final int from, final int count) {

        //Start a feed ad request before loading the news list
        TouTiaoFeedManagerFactory.getManager(1).requestFeedAd(new ToutiaoFeedAdRequest(1));

        // Observable.create defers the work, so each subscription builds and dispatches a fresh
        // NewsListApi, and nothing is sent until someone subscribes.
        final Observable<NewsListApi> newsListApiObservable = Observable
                .create(new ObservableOnSubscribe<NewsListApi>() {
                    @Override
                    public void subscribe(final ObservableEmitter<NewsListApi> e) {
                        // The listener bridges the task's callbacks into the emitter: a finished
                        // task is emitted once and the stream completes.
                        NewsListApi api = new NewsListApi(new BaseTaskListener() {
                            @Override
                            public void onAllFinish(BaseTask iTask) {
                                // If the subscriber has already disposed, the result is dropped
                                // and nothing is emitted.
                                if (!e.isDisposed()) {
                                    e.onNext((NewsListApi) iTask);
                                    e.onComplete();
                                }
                            }

                            @Override
                            public void onCancel() {
                                // On cancel the stream completes with no item, so subscribers see
                                // an empty, normal completion rather than an error.
                                if (!e.isDisposed()) {
                                    e.onComplete();
                                }
                            }
                        });
                        api.addParam("is_new", String.valueOf(request.firstRequest));
                        api.addParam("group_fromid", request.groupFromId);
                        api.addParam("cstart", String.valueOf(from));
                        // cend is exclusive of nothing here, just from + count: for example, from
                        // 30 and count 30 send cstart=30 and cend=60.
                        api.addParam("cend", String.valueOf(from + count));
                        api.addParam("infinite", "true");
                        api.addParam("refresh", String.valueOf(request.refreshType));
                        api.addParam("deep_data", request.deepMessage);
                        // Both push parameters come from pushDocId: with no push id, push_refresh
                        // is "0" and pushDocid is an empty string. Otherwise they are "1" and the
                        // id.
                        api.addParam("push_refresh", TextUtils.isEmpty(request.pushDocId) ? "0" : "1");
                        api.addParam("pushDocid", TextUtils.isEmpty(request.pushDocId) ? "" : request.pushDocId);
                        api.addParam("collection_num", String.valueOf(request.collectionNum));
                        api.addParam("docids", request.readDocInfo);
                        api.addParam("force_docid", request.forceDocId);
                        api.addParam("amazing_comments", "true");
                        api.addParam("last_docid", request.lastReadDocId);
                        api.addParam("every_day_history", String.valueOf(request.isRequestHistory));
                        api.addParam("cpv",
                                ResourceManager.getInstance().getCurrentVersion());
                        api.addParam("apiv", "026400");
                        // from_lockscreen is sent only when the value is non-zero, so a zero value
                        // leaves the parameter out entirely.
                        if (request.fromLockScreen != 0) {
                            api.addParam("from_lockscreen", request.fromLockScreen);
                        }
                        // The URL must be set from the channel before dispatch; dispatch starts
                        // the request, and the result arrives through onAllFinish or onCancel.
                        api.queryGenericNews(request.channel.apiUrl);
                        api.dispatch();
                    }
                });

        return newsListApiObservable;

    }
}
