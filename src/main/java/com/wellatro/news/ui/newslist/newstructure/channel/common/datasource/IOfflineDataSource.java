package com.wellatro.news.ui.newslist.newstructure.channel.common.datasource;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * A data source to provide data from offline file.
 */

public interface IOfflineDataSource {
    /**
     * limitPerRequest caps how many cards each emission may carry.
     */
    Observable<ArrayList<Card>> fetchFromOfflineFile(Channel channel, int limitPerRequest);
}
