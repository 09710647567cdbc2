/*
 * Refresh result for the Migu channel list. The card list, the new-item count and the before flag
 * go to RefreshResponse, and two public fields carry the classify cards and the channel.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.ArrayList;
import java.util.List;

public class MiguChannelRefreshResponse extends RefreshResponse<Card> {

    /**
     * Starts as an empty list rather than null, so readers can iterate it without a null check.
     */
    public List<Card> miguClassifyList = new ArrayList<>(1);                // 咪咕分类

    public Channel channel;
    public MiguChannelRefreshResponse(List<Card> list, int newItemCount, boolean before) {
        super(list, newItemCount, before);
    }
}
