/*
 * Batch-prefetches article content for feed cards and lets article screens find the batch request
 * that covers a doc. prefetchProcessEntry filters a card list on an IO thread down to prefetchable
 * ContentCards with no stored content, passes them to the singleton's prefetchContentList and
 * reports the counts. The singleton keeps a ring of three slots, each holding a GetNewsContentApi
 * and the doc ids it covers; each new batch takes the next slot and evicts that slot's ids along
 * with their API timing in PerformanceDataSender. Lookups and removals scan the slots newest
 * first, and all instance methods are synchronized on the instance.
 */
package com.wellatro.news.api.prefetchcontent;

import com.wellatro.news.api.doc.GetNewsContentApi;
import com.wellatro.news.api.performancereport.PerformanceDataSender;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.data.card.News;
import com.wellatro.news.data.card.NewsContent;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.report.Report;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ContentPrefetcher {
    private final static int PoolSize = 3;
    private static volatile ContentPrefetcher sInstance;
    private final GetNewsContentApi[] prefetchAPIPool = new GetNewsContentApi[PoolSize];
    private final List<String>[] prefetchDocsList = new List[PoolSize];
    /**
     * Starts at -1 so the first batch lands in slot 0; after that it always names the most
     * recently filled slot.
     */
    private int usingIndex = -1;


    /**
     * Slot lists are created before the instance is published, so no visible instance has a null
     * list.
     */
    public static ContentPrefetcher getInstance() {
        if (sInstance == null) {
            synchronized (ContentPrefetcher.class) {
                if (sInstance == null) {
                    ContentPrefetcher instance = new ContentPrefetcher();
                    for (int i = 0; i < PoolSize; i++) {
                        instance.prefetchDocsList[i] = new ArrayList<>();
                    }
                    sInstance = instance;
                }
            }
        }
        return sInstance;
    }

    private ContentPrefetcher() {
    }

    /**
     * Scans newest slot first: with usingIndex 1, i runs 4, 3, 2, giving slots 1, 0, 2, so a doc
     * in two batches resolves to the newer request.
     */
    public synchronized GetNewsContentApi getFetchNewsContentApi(String docId) {
        if (TextUtils.isEmpty(docId)) {
            return null;
        }
        int realIndex;
        for (int i = usingIndex + PoolSize; i > usingIndex; i--) {
            realIndex = i % PoolSize;
            if (prefetchDocsList[realIndex] != null && prefetchDocsList[realIndex].contains(docId)) {
                return prefetchAPIPool[realIndex];
            }
        }
        return null;
    }

    /**
     * Removes only from the newest slot holding the doc; justSingle drops that id alone, otherwise
     * the whole slot's id list is emptied while its API object stays in the pool.
     */
    public synchronized void removeDocIdFromPrefetchApi(String docId, boolean justSingle) {
        if (TextUtils.isEmpty(docId)) {
            return;
        }
        int realIndex;
        for (int i = usingIndex + PoolSize; i > usingIndex; i--) {
            realIndex = i % PoolSize;
            if (prefetchDocsList[realIndex] != null && prefetchDocsList[realIndex].contains(docId)) {
                if (justSingle) {
                    prefetchDocsList[realIndex].remove(docId);
                } else {
                    prefetchDocsList[realIndex].clear();
                }
                return;
            }
        }
    }

    public synchronized void prefetchContentList(List<Card> docList) {
        if (docList == null || docList.isEmpty()) {
            return;
        }
        // Advances the ring: -1 becomes 0, and 2 wraps to 0, overwriting the oldest batch.
        usingIndex = ++usingIndex % PoolSize;
        if (prefetchDocsList[usingIndex] == null) {
            return;
        }
        List<String> docIdList = prefetchDocsList[usingIndex];
        // Evicted ids lose their API timing, so later shown events for them report no API times.
        for (String item : docIdList) {
            PerformanceDataSender.getInstance().removeApiInfo(item);
        }
        docIdList.clear();
        String[] docsIdStr = new String[docList.size()];
        int i = 0;
        for (Card card : docList) {
            docIdList.add(card.id);
            docsIdStr[i++] = card.id;
        }
        GetNewsContentApi api = new GetNewsContentApi(null, true);
        api.docId(docsIdStr);
        api.defaultOptions();
        // Stored before dispatch, so lookups made during or after dispatch get this request for
        // the new ids.
        prefetchAPIPool[usingIndex] = api;
        api.dispatch();
    }


    /**
     * Callable from any thread; filtering, the database reads and the prefetch call all run on the
     * IO scheduler.
     */
    public static void prefetchProcessEntry(List<Card> docList) {
        final StringBuilder sbAll = new StringBuilder();
        final StringBuilder sbPrefetch = new StringBuilder();
        Observable.just(docList)
                .subscribeOn(Schedulers.io())
                .flatMapIterable(new Function<List<Card>, Iterable<Card>>() {
                    @Override
                    public Iterable<Card> apply(List<Card> cardList) throws Exception {
                        return cardList;
                    }
                })
                .filter(new Predicate<Card>() {
                    @Override
                    public boolean test(Card card) throws Exception {
                        // Every card with a non-empty id is logged in sbAll, including ones
                        // filtered out below, so view counts exceed prefetch counts.
                        if (card == null || TextUtils.isEmpty(card.id)) {
                            return false;
                        }
                        sbAll.append(card.id).append(";");
                        if (card instanceof ContentCard && card.allowPrefetch()) {   // skip docs whose content is already stored
                            NewsContent newsContent = HipuDBUtil.readOneNewsContent(card.id);
                            if (newsContent != null) {
                                News item;
                                // Docs whose stored content converts to a News object are skipped;
                                // stored content that fails to convert is fetched again.
                                if ((item = newsContent.toNews()) != null) {
                                    return false;
                                }
                            }
                            sbPrefetch.append(card.id).append(";");
                            return true;
                        }
                        return false;
                    }
                })
                .toList()
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<List<Card>>() {
                    @Override
                    public void accept(List<Card> docList) throws Exception {
                        // An empty filtered list leaves the ring unchanged, since
                        // prefetchContentList returns before advancing usingIndex.
                        ContentPrefetcher.getInstance().prefetchContentList(docList);
                        String allDocListId = sbAll.toString();
                        String needPrefetchDocId = sbPrefetch.toString();
                        int allIdCount = 0, prefetchCount = 0;
                        if (!TextUtils.isEmpty(allDocListId)) {
                            // For "a;b;" split gives 2 ids and the substring strips the trailing
                            // separator, leaving "a;b".
                            allIdCount = allDocListId.split(";").length;
                            allDocListId = allDocListId.substring(0, allDocListId.length() - 1);
                        }
                        if (!TextUtils.isEmpty(needPrefetchDocId)) {
                            prefetchCount = needPrefetchDocId.split(";").length;
                            needPrefetchDocId = needPrefetchDocId.substring(0, needPrefetchDocId.length() - 1);
                        }
                        new Report.Builder(39)
                                .actionId("newsActivity")
                                .extraParams("view_doc_id", allDocListId)
                                .extraParams("preload_doc_id", needPrefetchDocId)
                                .extraParams("view_doc_num", allIdCount)
                                .extraParams("preload_doc_num", prefetchCount)
                                .submit();
                    }
                });
    }
}
