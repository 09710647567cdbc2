/*
 * Wraps the callback-based NewsListApi in RxJava Observables to fetch a Vine channel's news list.
 * Both public methods share one private builder that sets the range, refresh flag, channel, group,
 * last-read doc and channel_fake parameters, attaches any pending forced doc id, then dispatches.
 * Nothing runs until subscription, and each subscription sends a new request.
 */
package com.wellatro.news.ui.content.video.vine.data;

import android.text.TextUtils;

import com.wellatro.news.api.newslist.NewsListApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.content.video.vine.domain.VineTopicRequest;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.thor.annotation.UserScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@UserScope
public class VineChannelDataSource {

    @Inject
    public VineChannelDataSource() {
    }

    /**
     * size is the offset of the page and load_count its length: size 30 with load_count 10
     * requests cstart=30, cend=40 and refresh=1.
     */
    public Observable<NewsListApi> fetchNextPage(final VineTopicRequest request, final int size,
                                                 final int load_count) {
        return _sendRequestToServer(request, size, load_count, false);
    }


    /**
     * First page, always cstart=0 and cend=30; isPreLoad only switches refresh from 1 to 0.
     */
    public Observable<NewsListApi> fetchFromServer(VineTopicRequest request, boolean isPreLoad) {
        return _sendRequestToServer(request, 0, 30, isPreLoad);
    }

    private Observable<NewsListApi> _sendRequestToServer(VineTopicRequest request, final int cstart,
                                                         final int loadCount, final boolean isPreLoad) {
        return Observable.create(new ObservableOnSubscribe<NewsListApi>() {
            @Override
            public void subscribe(final ObservableEmitter<NewsListApi> e) {
                NewsListApi listApi = new NewsListApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!e.isDisposed()) {
                            e.onNext((NewsListApi) task);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled request completes with no item, so downstream operators see
                        // an empty stream rather than an error.
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                });
                String apiUrl;
                // Channels without their own apiUrl use the generic channel news-list endpoint.
                if (TextUtils.isEmpty(request.channel.apiUrl)) {
                    apiUrl = "channel/news-list-for-channel";
                } else {
                    apiUrl = request.channel.apiUrl;
                }

                //如果是预加载的话，就传 cstart=0&cend=30&infinite=true
                listApi.addParam("cstart", String.valueOf(cstart));
                listApi.addParam("cend", String.valueOf(cstart + loadCount));
                listApi.addParam("infinite", "true");
                listApi.addParam("refresh", String.valueOf(isPreLoad ? 0 : 1));

                String channelId = request.channel.id;
                listApi.addParam("channel_id", channelId);
                listApi.addParam("group_fromid", request.groupFromId);
                String lastReadDocId = request.lastReadDocId;
                listApi.addParam("last_docid", lastReadDocId);

                String channelFake = request.channelFake;
                listApi.addParam("channel_fake", channelFake);
                // Must run before dispatch because it adds a parameter; it also consumes the
                // stored forced doc id at subscription time.
                addForceDocIdForChannel(listApi, channelId);
                listApi.queryGenericNews(apiUrl);
                listApi.dispatch();
            }
        });
    }

    /**
     * Adds force_docid only when a stored forced doc id exists and was stored for this same
     * channel, then clears both cached values regardless, so a request for another channel drops
     * the value unsent.
     */
    private static void addForceDocIdForChannel(NewsListApi listApi, String channelId) {
        if (!TextUtils.isEmpty(CacheUtil.getForceDocId())
                && TextUtils.equals(channelId, CacheUtil.getForceDocIdInChannelId())) {
            listApi.addParam("force_docid", CacheUtil.getForceDocId());
        }
        CacheUtil.setForceDocId("");
        CacheUtil.setForceDocIdInChannelId("");
    }
}
