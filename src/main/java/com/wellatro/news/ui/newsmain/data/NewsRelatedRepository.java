/*
 * Supplies the related-news pane with cards by wrapping a NewsRelatedApi call in an Observable.
 * fetchItemList loads the first page, and fetchNextPage continues from where the last reply ended.
 * Each reply passes through shared list consumers that fill channel and group data and merge the
 * cards into the inherited localList. endPosition is then updated from the reply's offset. Every
 * response pairs localList with a JSON object holding only the hot_subject entry of the reply.
 * getItemList and readCache make no request and just wrap the current localList.
 */
package com.wellatro.news.ui.newsmain.data;

import com.wellatro.ad.thirdad.chuanshanjia.data.ToutiaoFeedAdRequest;
import com.wellatro.ad.thirdad.chuanshanjia.feeds.TouTiaoFeedManagerFactory;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfNewsListApiSuccess;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.FillCardChannelAndGroupInfo;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadMoreComplete;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.RemoveEmptyCardFromServerList;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.ReplaceLocalListWithServerList;
import com.wellatro.news.ui.newsmain.api.NewsRelatedApi;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedResponse;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.repository.IReadCacheRepository;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the request for News related pane
 */
@UserScope
public class NewsRelatedRepository extends BaseCardRepository
        implements IRefreshListRepository<Card, NewsRelatedRequest, NewsRelatedResponse>,
        IReadCacheRepository<Card> {
    /**
     * Only these top-level keys of the reply are copied into each response's JSON object.
     */
    private static String[] requiredJsonObjectKey = {"hot_subject"};
    /**
     * Start position for the next page, updated after each fetch that yields a reply; it is 0
     * before the first, so calling fetchNextPage first requests from position 0.
     */
    private int endPosition;
    /**
     * Lazily created empty object, reused whenever no reply JSON is available.
     */
    private JSONObject dummyJsonObject;

    @Inject
    protected NewsRelatedRepository(GenericCardRepositoryHelper genericRepoHelper) {
        super(genericRepoHelper);
    }

    @Override
    public Observable<NewsRelatedResponse> fetchItemList(final NewsRelatedRequest request) {
        // The first page always asks for positions 0 to 30, and its cards replace whatever
        // localList held. If the task is cancelled, the source completes without a value, so none
        // of these steps run and no response is emitted.
        return sendApiRequest(0, 30, request)
                .doOnNext(new CheckIfNewsListApiSuccess<NewsRelatedApi>())
                .doOnNext(new RemoveEmptyCardFromServerList<NewsRelatedApi>())
                .doOnNext(new FillCardChannelAndGroupInfo<NewsRelatedApi, Card>(request.channelId,
                        request.channelFromId, request.groupId, request.groupFromId))
                .doOnNext(new ReplaceLocalListWithServerList<NewsRelatedApi, Card>(localList))
                .flatMap(new Function<NewsRelatedApi, ObservableSource<NewsRelatedResponse>>() {
                    @Override
                    public Observable<NewsRelatedResponse> apply(NewsRelatedApi apiWrapper) {
                        // Runs after localList has been updated, so the no-offset fallback sees
                        // its new size.
                        calculateEndPosition(apiWrapper);
                        return Observable.just(new NewsRelatedResponse(localList, getRequiredJsonObject(apiWrapper.getJsonObj())));
                    }
                });
    }

    @Override
    public Observable<NewsRelatedResponse> fetchNextPage(final NewsRelatedRequest request) {
        // Example: if the previous reply carried offset 28, this requests cstart 28 and cend 58.
        // Here OnLoadMoreComplete is applied to localList in place of the first page's success
        // check and replace steps.
        return sendApiRequest(endPosition, endPosition + 30, request)
                .compose(new OnLoadMoreComplete<NewsRelatedApi, Card>(localList))
                .doOnNext(new FillCardChannelAndGroupInfo<NewsRelatedApi, Card>(request.channelId,
                        request.channelFromId, request.groupId, request.groupFromId))
                .flatMap(new Function<NewsRelatedApi, ObservableSource<NewsRelatedResponse>>() {
                    @Override
                    public ObservableSource<NewsRelatedResponse> apply(NewsRelatedApi apiWrapper) {
                        calculateEndPosition(apiWrapper);
                        return Observable.just(new NewsRelatedResponse(localList, getRequiredJsonObject(apiWrapper.getJsonObj())));
                    }
                });
    }

    private JSONObject getRequiredJsonObject(JSONObject rawJsonObject) {
        if (rawJsonObject == null) {
            return getDummyJsonObject();
        }
        try {
            // The copy holds hot_subject when present; a reply without that key gives an empty
            // object.
            return new JSONObject(rawJsonObject, requiredJsonObjectKey);
        } catch (JSONException e) {
            return getDummyJsonObject();
        }
    }

    private JSONObject getDummyJsonObject() {
        // The same instance is returned on every call, so any change a caller makes to it shows up
        // in later responses.
        if (dummyJsonObject == null) {
            dummyJsonObject = new JSONObject();
        }
        return dummyJsonObject;
    }

    @Override
    public Observable<NewsRelatedResponse> getItemList(NewsRelatedRequest request) {
        // Serves the current in-memory list with an empty JSON object, without a network call.
        return Observable.just(new NewsRelatedResponse(localList, getRequiredJsonObject(null)));
    }

    @Override
    public Observable<ReadCacheResponse<Card>> readCache(ReadCacheRequest request) {
        // Returns the in-memory list as the cache contents, without reading storage or the
        // network.
        return Observable.just(new ReadCacheResponse<Card>(localList, false));
    }

    private Observable<NewsRelatedApi> sendApiRequest(final int startPos, final int endPos,
                                                      final NewsRelatedRequest request) {
        return Observable.create(new ObservableOnSubscribe<NewsRelatedApi>() {
            @Override
            public void subscribe(final ObservableEmitter<NewsRelatedApi> e) {
                // Each subscription also starts a third-party feed ad request before the news
                // call.
                TouTiaoFeedManagerFactory.getManager(4)
                        .requestFeedAd(new ToutiaoFeedAdRequest(4));
                NewsRelatedApi api = new NewsRelatedApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        // Emitting is skipped once the subscriber has disposed, so a late reply is
                        // dropped.
                        if (!e.isDisposed()) {
                            // The finished task is cast back to NewsRelatedApi for the downstream
                            // consumers.
                            e.onNext((NewsRelatedApi) task);
                            e.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            e.onComplete();
                        }
                    }
                }, request);
                // String.valueOf never yields an empty string, so both range bounds are always
                // sent.
                api.addParam("cstart", String.valueOf(startPos));
                api.addParam("cend", String.valueOf(endPos));
                api.addParam("epidemic", request.epidemic);
                // Nothing is emitted until one of the listener callbacks above is called.
                api.dispatch();
            }
        });
    }

    private void calculateEndPosition(NewsRelatedApi newsListApi) {
        // Example: offset 28 sets endPosition to 28; a reply without an offset, with 25 cards in
        // the local list, sets it to 25.
        endPosition = newsListApi.getOffset();
        // -1 means the server sent no offset
        if (endPosition == -1) {
            endPosition = localList.size();
        }
    }
}
