/*
 * Holds one page of discovery cards and whether more pages follow, passing both to the refresh
 * response base.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class DiscoveryResponse extends RefreshResponse<Card> {
    public DiscoveryResponse(List<Card> itemList, boolean hasMore) {
        super(itemList, hasMore);
    }
}
