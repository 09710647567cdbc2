/*
 * Loads and caches the first page of a video collection for the card it was built with, and
 * fetches further pages on demand. prefetchData either replays a matching cached page to the
 * listener or runs the refresh use case, and loadMoreData runs the load-more use case. Both paths
 * send results to one observer, which copies title, count and hasMore into the public fields and
 * then calls updateCollectionData. The cache is static, so every instance shares it until
 * clearCache runs or a new non-empty result replaces it.
 */
package com.wellatro.news.ui.newsmain.newscollection;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionLoadMoreUseCase;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionRefreshUseCase;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionRequest;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 视频预加载管理类
 */

public class VideoCollectionPrefetchHelper {

    /**视频合集标题*/
    public String title;
    /**视频合集id*/
    public String vcId;
    /**预加载视频列表*/
    public List<Card> prefetchList;
    /**视频合集长度*/
    public int count;
    /**是否还有更多*/
    public boolean hasMore;
    /**
     * The card the collection is built around; its docid goes into each request and anchors the
     * cut made by filterNextPlayList.
     */
    private Card mCard;
    private NewsCollectionRefreshUseCase refreshUseCase;
    public NewsCollectionLoadMoreUseCase loadMoreUseCase;
    //用于缓存数据
    private static PrefetchData prefetchData;
    /**
     * Replaced on every prefetch or load-more call, so a response from an earlier call notifies
     * the newest listener.
     */
    private VideoCollectionFetchListener fetchListener;

    public VideoCollectionPrefetchHelper(Card card, NewsCollectionRefreshUseCase useCase, NewsCollectionLoadMoreUseCase moreUseCase) {
        // Starts empty so the cache comparison and the empty check in loadMoreData work before any
        // prefetch.
        vcId = "";
        prefetchList = new ArrayList<>();
        this.mCard = card;
        refreshUseCase = useCase;
        loadMoreUseCase = moreUseCase;
    }

    //预加载视频列表接口
    public void prefetchData(VideoCollectionFetchListener listener) {
        // Defaults to reading the cache when it matches.
        prefetchData(listener, true);
    }

    //预加载视频列表接口
    public void prefetchData(VideoCollectionFetchListener listener, boolean isUseCache) {
        fetchListener = listener;
        // Recomputed on each call. A card that is not a VideoLiveCard yields an empty id, which
        // still matches a cached entry whose id is empty.
        vcId = mCard instanceof VideoLiveCard ? ((VideoLiveCard) mCard).getVideoCollectionId() : "";
        //如果有缓存就用缓存的数据,否则走接口
        if (prefetchData != null && TextUtils.equals(prefetchData.getVcId(), vcId) && isUseCache) {
            // The field now points at the cached list object itself, so later changes to
            // prefetchList also change the cache.
            prefetchList = prefetchData.getPrefetchList();
            title = prefetchData.getTitle();
            count = prefetchData.getCount();
            hasMore = prefetchData.isHasMore();
            // Rebuilds a response from the cache so the listener gets the same shape as from the
            // network, delivered synchronously within this call.
            NewsCollectionResponse response=new NewsCollectionResponse(prefetchList,prefetchData.isHasMore());
            response.title = prefetchData.getTitle();
            response.totalCount = prefetchData.getCount();
            if (listener!=null){
                listener.fetchFinish(response);
            }
        }else {
            // Sent without a prefetch list; the result arrives through the observer from
            // getDisposableObserver.
            refreshUseCase.execute(new NewsCollectionRequest(vcId, mCard.docid, null), getDisposableObserver());
        }
    }

    public void loadMoreData(VideoCollectionFetchListener listener,  List<Card> prefetchList) {
        fetchListener = listener;
        // Falls back to the card's collection id when no prefetch has set vcId. The passed list
        // travels in the request, and NewsCollectionRepository.fetchNextPage uses it as its
        // starting list when its own is empty.
        loadMoreUseCase.execute(new NewsCollectionRequest(TextUtils.isEmpty(vcId) ? (mCard instanceof VideoLiveCard ? ((VideoLiveCard) mCard).getVideoCollectionId() : "") : vcId, mCard.docid, prefetchList), getDisposableObserver());
    }

    public void clearCache(){
        // Affects every instance, because the cache is static.
        prefetchData=null;
    }

    /**
     * get请求返回的回调
     */
    private DefaultDisposableObserver<NewsCollectionResponse> getDisposableObserver() {
        return new DefaultDisposableObserver<NewsCollectionResponse>() {

            @SuppressLint("CheckResult")
            @Override
            public void onNext(NewsCollectionResponse response) {
                // These header fields are set before the item check in updateCollectionData, so
                // they change even when the page is empty.
                title = response.title;
                count = response.totalCount;
                hasMore = response.hasMore;
                updateCollectionData(response);
            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to the default handling; the listener is not called.
                super.onError(e);
            }
        };
    }

    public void updateCollectionData(NewsCollectionResponse response) {
        // An empty page leaves the list and the cache unchanged and does not notify the listener.
        if (response.itemList.size() > 0) {
            if (prefetchList != null) {
                prefetchList.clear();
                prefetchList.addAll(response.itemList);
            }
            // The cache stores response.itemList rather than prefetchList, keyed by the vcId held
            // at this moment.
            prefetchData = new PrefetchData(response.title, vcId, response.itemList, response.totalCount, response.hasMore);
            if (fetchListener != null) fetchListener.fetchFinish(response);
        }
    }

    /**
     * 过滤一遍数据
     * 当前位置及之前的数据都不要
     */
    public List<Card> filterNextPlayList(List<Card> cardList) {
        // Drops every card up to and including the one whose docid equals mCard's. For example,
        // [a, b, c, d] with mCard b gives [c, d]. If no card matches, all cards are dropped and
        // the result is empty.
        if (cardList != null) {
            if (cardList.isEmpty()) {
                // Null and empty input come back as the same object. Otherwise a new list is
                // returned and the input is left untouched.
                return cardList;
            }
            List<Card> filterList = new ArrayList<>();
            filterList.addAll(cardList);
            Iterator<Card> iterator = filterList.iterator();
            while (iterator.hasNext()) {
                Card card = iterator.next();
                if (TextUtils.equals(card.docid, mCard.docid)) {
                    iterator.remove();
                    // Stopping here keeps all later cards.
                    break;
                }
                iterator.remove();
            }
            return filterList;
        }
        return cardList;
    }

    /**
     * 缓存数据
     */
    public static class PrefetchData {
        private String title;
        private String vcId;
        private List<Card> prefetchList;
        private int count;
        private boolean hasMore;

        public PrefetchData(String title, String vcId, List<Card> prefetchList, int count, boolean hasMore) {
            this.title = title;
            this.vcId = vcId;
            this.prefetchList = prefetchList;
            this.count = count;
            this.hasMore = hasMore;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVcId() {
            return vcId;
        }

        public void setVcId(String vcId) {
            this.vcId = vcId;
        }

        public List<Card> getPrefetchList() {
            return prefetchList;
        }

        public void setPrefetchList(List<Card> prefetchList) {
            this.prefetchList = prefetchList;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }
}
