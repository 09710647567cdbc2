/*
 * Local cache layer for channel card lists. A read whose request has no channel is turned into an
 * error Observable before it reaches the base class. Both save overloads ignore an empty list;
 * otherwise they replace the channel's in-memory newsList with the full list and then persist. The
 * refresh-request overload writes a copy without the advertisement cards that
 * ToutiaoAdHelper.dontCacheTemplate flags, while the in-memory list keeps those cards.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.chuanshanjia.util.ToutiaoAdHelper;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.datasource.IChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.BaseChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ReadChannelCacheRequest;
import com.wellatro.thor.data.BaseLocalDataSource;
import com.wellatro.thor.domain.exception.ReadFileCacheFailException;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseChannelLocalDataSource<CacheRequest extends ReadChannelCacheRequest, RefreshRequest extends BaseChannelRequest>
        extends BaseLocalDataSource<CacheRequest, RefreshRequest, Card> implements IChannelLocalDataSource<CacheRequest, RefreshRequest> {
    @Override
    public Observable<ArrayList<Card>> readItemListFromCache(CacheRequest request) {
        // A null channel is reported through the stream as a ReadFileCacheFailException rather
        // than thrown.
        if (request.channel == null) {
            return Observable.error(new ReadFileCacheFailException("channel is null"));
        }
        return super.readItemListFromCache(request);
    }

    @Override
    public void saveItemListToFile(List<Card> responseList, RefreshRequest request) {
        // An empty response leaves both the in-memory list and the cached file untouched.
        if(responseList.isEmpty()){
            return;
        }

        // The in-memory list receives every card, including flagged ads that are left out of the
        // file.
        request.channel.newsList.clear();
        request.channel.newsList.addAll(responseList);

        // Copying happens only when at least one flagged ad exists, so responseList itself is
        // never modified.
        if (!needFilter(responseList)) {
            //for cache data
            super.saveItemListToFile(responseList, request);
        } else {
            List<Card> temp = new ArrayList<>(15);
            temp.addAll(responseList);
            filter(temp);
            super.saveItemListToFile(temp, request);
        }
    }

    /**
     * Stops at the first flagged advertisement card; other card types are never flagged.
     */
    private boolean needFilter(List<Card> responseList) {
        for (Card card : responseList) {
            if (card instanceof AdvertisementCard) {
                if (ToutiaoAdHelper.dontCacheTemplate((AdvertisementCard) card)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void filter(List<Card> responseList) {
        Iterator<Card> iterator = responseList.iterator();
        while (iterator.hasNext()) {
            Card card = iterator.next();
            if (card instanceof AdvertisementCard) {
                if (ToutiaoAdHelper.dontCacheTemplate((AdvertisementCard) card)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * The cache-request overload writes the list unfiltered.
     */
    @Override
    public void saveItemListToFile(List<Card> newsList, CacheRequest request) {
        if(newsList.isEmpty()){
            return;
        }

        request.channel.newsList.clear();
        request.channel.newsList.addAll(newsList);
        super.saveItemListToFile(newsList, request);

    }
}
