/*
 * Wraps a card list as a single page: offset and refresh count are always 0 and hasMore always
 * false, so it reports no further page.
 */
package com.wellatro.apidatasource.api.channel.response;

import com.wellatro.news.data.card.Card;

import java.util.ArrayList;
import java.util.List;

public class MiguChannelListResponse implements INewsListResponse<Card> {
    public List<Card> miguChannelList = new ArrayList<>();

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public List<Card> getResultList() {
        return miguChannelList;
    }

    @Override
    public int getRefreshCount() {
        return 0;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
