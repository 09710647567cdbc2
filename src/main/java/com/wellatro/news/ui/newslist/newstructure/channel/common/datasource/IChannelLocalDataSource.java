/*
 * Declares local cache operations for channel cards: reading a cached list as an Observable,
 * saving cards under either a cache-read request or a refresh request, and checking a channel's
 * cache.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.datasource;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.BaseChannelRequest;
import com.wellatro.thor.domain.bean.ReadCacheRequest;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface IChannelLocalDataSource<CacheRequest extends ReadCacheRequest, RefreshRequest extends
        BaseChannelRequest> {

    Observable<ArrayList<Card>> readItemListFromCache(CacheRequest request);

    void saveItemListToFile(List<Card> cards, CacheRequest request);

    /**
     * The overload is chosen at compile time by the argument's static type, so refresh results can
     * be saved without building a cache request.
     */
    void saveItemListToFile(List<Card> cards, RefreshRequest request);

    boolean isCacheValidateFail(Channel channel);
}
