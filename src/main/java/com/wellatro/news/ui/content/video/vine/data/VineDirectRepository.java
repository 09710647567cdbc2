/*
 * Card repository for the Vine direct-entry list that keeps cards in the inherited localList and
 * returns that same list in every RefreshResponse. fetchItemList either loads one document by
 * docid from the doc content API or merges the preloaded cover and full lists carried in the
 * request; fetchNextPage pulls related news; getItemList hands back what is already held. New
 * cards are added only when not already in localList, so repeated loads do not duplicate entries.
 * readCache never emits.
 */
package com.wellatro.news.ui.content.video.vine.data;

import android.text.TextUtils;

import com.wellatro.apidatasource.api.doc.DocApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.news.api.doc.GetNewsContentApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardHelper;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.BaseCardRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.CheckIfVideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer.OnLoadMoreComplete;
import com.wellatro.news.ui.newsmain.api.NewsRelatedApi;
import com.wellatro.news.util.LogUtils;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.exception.IgnoreException;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.domain.repository.IReadCacheRepository;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RefreshScope
public class VineDirectRepository extends BaseCardRepository implements
        IRefreshListRepository<Card, VineDirectRequest, RefreshResponse<Card>>,
        IReadCacheRepository<Card> {
    @Inject
    protected VineDirectRepository(GenericCardRepositoryHelper helper) {
        super(helper);
    }


    @Override
    public Observable<ReadCacheResponse<Card>> readCache(ReadCacheRequest readCacheRequest) {
        return Observable.empty();
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchItemList(final VineDirectRequest request) {
        // isWithDoc selects a network load of the single requested doc; otherwise no network call
        // is made and the request's preloaded lists are used.
        if (request.isWithDoc) {
            final Map<String, String> params = new HashMap<>();
            params.put("docid", request.docId);
            // The response passes the shared error-handling and default-retry transformer before
            // it is parsed.
            return ApiGenerator.createApi(DocApi.class).getNewsContent(params)
                    .compose(ApiDispatcher.<JSONObject>applyErrorHandlersWithDefaultRetry())
                    .flatMap(new Function<JSONObject, ObservableSource<RefreshResponse<Card>>>() {
                        @Override
                        public ObservableSource<RefreshResponse<Card>> apply(JSONObject jsonObject) throws Exception {
                            try {
                                // getJSONArray throws JSONException when documents is missing or
                                // not an array, and the catch below turns that into
                                // NullDataException like every other parse failure.
                                JSONArray docArr = jsonObject.getJSONArray("documents");
                                if (docArr != null && docArr.length() >= 1) {
                                    for (int i = 0; i < docArr.length(); i++) {
                                        Card item = CardHelper.parseCard(docArr.getJSONObject(i));
                                        // Only the card whose docid equals the requested one is
                                        // kept; the loop returns at the first match and ignores
                                        // later documents.
                                        if (item != null && TextUtils.equals(item.docid, request.docId)) {
                                            // contains uses Card equality, so reloading the same
                                            // doc keeps one copy and still returns the whole list
                                            // with hasMore true.
                                            if (!localList.contains(item)) {
                                                localList.add(item);
                                            }
                                            return Observable.just(new RefreshResponse<>(localList, true));
                                        }
                                    }
                                    // Reached when documents exist but none parses to a card with
                                    // the requested docid.
                                    return Observable.error(new NullDataException("Can't get card list !"));
                                } else {
                                    return Observable.error(new NullDataException("Can't get card list !"));
                                }
                            } catch (JSONException ex) {
                                LogUtils.printStackTrace(ex);
                                return Observable.error(new NullDataException("Can't get card list !"));
                            }
                        }
                    });
        } else {
            // May mutate request.fullList in place, or return request.coverList itself.
            List<Card> cards = parsePreloadList(request);
            if (cards == null || cards.isEmpty()) return Observable.error(
                    new NullDataException("Can't get card list !"));
            // Drops cards already held before appending: localList [A, B] with cards [B, C] leaves
            // cards [C] and localList [A, B, C].
            cards.removeAll(localList);
            localList.addAll(cards);
            return Observable.just(new RefreshResponse<>(localList, true));
        }
    }


    /**
     * Each cover card whose id matches a full-list card replaces the first such match and moves to
     * the front in cover order; unmatched cover cards are not added. Cover [X2] and full [X1, X2,
     * X3] give [X2 (cover), X1, X3]; then only VideoLiveCard entries remain, each set to
     * full_screen_immersive play.
     */
    private List<Card> parsePreloadList(VineDirectRequest request) {
        // 合并cards
        if (request.fullList.isEmpty()) {
            // With an empty full list the cover list is returned as is, without the VideoLiveCard
            // filter or the playType change.
            return request.coverList;
        }
        if (!request.coverList.isEmpty()) {
            List<Card> needInsertAtFrontList = new ArrayList<>();
            for (Card coverItem : request.coverList) {
                for (Iterator<Card> it = request.fullList.iterator(); it.hasNext(); ) {
                    Card datum = it.next();
                    if (datum != null && datum.id.equals(coverItem.id)) {
                        it.remove();
                        needInsertAtFrontList.add(coverItem);
                        break;
                    }
                }
            }
            // Inserted after the scan so the removals above never disturb the iterator.
            request.fullList.addAll(0, needInsertAtFrontList);
        }
        Iterator<Card> it = request.fullList.iterator();
        while (it.hasNext()) {
            Card card = it.next();
            if (!(card instanceof VideoLiveCard)) {
                // Removal goes through the iterator so the list can shrink during the scan without
                // a ConcurrentModificationException.
                it.remove();
            } else {
                card.playType = "full_screen_immersive";
            }
        }
        return request.fullList;

    }

    /**
     * Requests related items 0 to endPos with request.relatedRequest; a null request yields an
     * empty stream, and a cancel completes without an item.
     */
    private Observable<NewsRelatedApi> sendRelatedNewsApiRequest(final int endPos, final VineDirectRequest request) {
        if (request == null) return Observable.empty();
        return Observable.create(new ObservableOnSubscribe<NewsRelatedApi>() {
            @Override
            public void subscribe(final ObservableEmitter<NewsRelatedApi> e) {
                NewsRelatedApi newsRelatedApi = new NewsRelatedApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!e.isDisposed()) {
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
                }, request.relatedRequest);
                newsRelatedApi.addParam("cstart", String.valueOf(0));
                newsRelatedApi.addParam("cend", String.valueOf(endPos));
                newsRelatedApi.dispatch();
            }
        });
    }

    private Observable<GetNewsContentApi> sendContentApiRequest(final VineDirectRequest request) {
        if (request == null) return Observable.empty();
        return Observable.create(new ObservableOnSubscribe<GetNewsContentApi>() {
            @Override
            public void subscribe(final ObservableEmitter<GetNewsContentApi> e) {
                GetNewsContentApi api = new GetNewsContentApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if (!e.isDisposed()) {
                            e.onNext((GetNewsContentApi) task);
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
                api.docId(request.docId);
                api.dispatch();
            }
        });
    }

    @Override
    public Observable<RefreshResponse<Card>> fetchNextPage(VineDirectRequest request) {
        // Always asks for related items 0 to 30; hasMore comes from the API result. If the API is
        // cancelled nothing is emitted, so flatMap never runs and no response reaches the caller.
        return sendRelatedNewsApiRequest(30, request)
                .compose(new OnLoadMoreComplete<NewsRelatedApi, Card>(localList))
                .doOnNext(new CheckIfVideoLiveCard<NewsRelatedApi, Card>(localList))
                .flatMap(new Function<NewsRelatedApi, ObservableSource<RefreshResponse<Card>>>() {
                    @Override
                    public Observable<RefreshResponse<Card>> apply(NewsRelatedApi newsRelatedApi) {
                        return Observable.just(new RefreshResponse<Card>(localList, newsRelatedApi != null && newsRelatedApi.hasMore()));
                    }
                });

    }

    @Override
    public Observable<RefreshResponse<Card>> getItemList(final VineDirectRequest repoParams) {
        // An empty list yields IgnoreException rather than an empty response; otherwise the held
        // list is returned with hasMore true.
        if (localList.isEmpty()) return Observable.error(new IgnoreException(""));
        return Observable.just(new RefreshResponse<Card>(localList, true));
    }
}
