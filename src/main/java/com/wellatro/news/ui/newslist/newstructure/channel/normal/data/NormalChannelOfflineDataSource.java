/*
 * Serves a channel's offline cards by restoring them from the offline cache file and wrapping the
 * list in an Observable.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.data;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.navibar.ChannelDataManager;
import com.wellatro.news.ui.newslist.newstructure.channel.common.datasource.IOfflineDataSource;
import com.wellatro.thor.annotation.UserScope;

import io.reactivex.Observable;

import java.util.ArrayList;

import javax.inject.Inject;

@UserScope
public class NormalChannelOfflineDataSource implements IOfflineDataSource {
    @Inject
    public NormalChannelOfflineDataSource() {
    }

    @Override
    public Observable<ArrayList<Card>> fetchFromOfflineFile(Channel channel, int supportScenario) {

        // The file is read on the calling thread when this method runs, not on subscription.
        ArrayList<Card> cards = ChannelDataManager.restoreOfflineResultFromCacheFile(channel, supportScenario);
        return Observable.just(cards);
    }
}
