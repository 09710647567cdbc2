/*
 * Response holding a list of ThemeSubscribedChannel items and a hasMore flag, both passed
 * unchanged to RefreshResponse.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.mydiscovery.domain;

import com.wellatro.news.ui.newthememode.entity.ThemeSubscribedChannel;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class MyDiscoveryResponse extends RefreshResponse<ThemeSubscribedChannel> {

    public MyDiscoveryResponse(List<ThemeSubscribedChannel> items,
        boolean hasMore) {
        super(items, hasMore);
    }
}
