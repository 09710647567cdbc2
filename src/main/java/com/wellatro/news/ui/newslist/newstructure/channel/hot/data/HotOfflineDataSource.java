/*
 * Restores the hot channel's offline cards from a cache file for the given channel and source
 * type.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.data;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.navibar.ChannelDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.common.datasource.IOfflineDataSource;
import com.wellatro.thor.annotation.UserScope;

import io.reactivex.Observable;

import java.util.ArrayList;

import javax.inject.Inject;

@UserScope
public class HotOfflineDataSource implements IOfflineDataSource {

    @Inject
    public HotOfflineDataSource() {
    }

    @Override
    public Observable<ArrayList<Card>> fetchFromOfflineFile(Channel channel, int sourceType) {
        // Observable.just takes an already computed value, so the file is read when this method is
        // called, not on subscription.
        return Observable.just(ChannelDataManager.restoreOfflineResultFromCacheFile(channel, sourceType));
    }
}
