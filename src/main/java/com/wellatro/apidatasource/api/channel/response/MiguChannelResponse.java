/*
 * Pairs a classify card list with a wrapped news list response. The result list comes from the
 * wrapped response, while paging values are fixed so it reads as one complete page.
 */
package com.wellatro.apidatasource.api.channel.response;

import com.wellatro.news.data.card.Card;

import java.util.ArrayList;
import java.util.List;

public class MiguChannelResponse implements INewsListResponse<Card> {
    public List<Card> miguClassifyList;
    public boolean hasMovieCategory;
    public FetchNewsListResponse fetchNewsListResponse;

    public MiguChannelResponse() {
        miguClassifyList = new ArrayList<>(1);
    }

    @Override
    public int getOffset() {
        return 0;
    }

    @Override
    public List<Card> getResultList() {
        // Requires fetchNewsListResponse to be assigned before this is called, since the result is
        // read straight from it.
        return fetchNewsListResponse.getResultList();
    }

    public List<Card> getMiguClassifyList() {
        return miguClassifyList;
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
