/*
 * Supplies the popular channel's offline card list by restoring it through ChannelDataManager and
 * wrapping the result in a single-item Observable.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.data;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.navibar.ChannelDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.common.datasource.IOfflineDataSource;
import com.wellatro.thor.annotation.UserScope;

import io.reactivex.Observable;

import java.util.ArrayList;

import javax.inject.Inject;

@UserScope
public class PopularOfflineDataSource implements IOfflineDataSource {

    @Inject
    public PopularOfflineDataSource() {
    }

    @Override
    public Observable<ArrayList<Card>> fetchFromOfflineFile(Channel parameter, int sourceType) {
        // Observable.just takes an already computed value, so the file is read when this method is
        // called, not on subscription. Resubscribing replays the same list without reading the
        // file again.
        return Observable.just(ChannelDataManager.restoreOfflineResultFromCacheFile(parameter, sourceType));
    }
}
