/*
 * A stream consumer for load-more responses. It removes from the response's result list every card
 * that equals, by equals, any card in the shared local list, and leaves the local list untouched.
 * With local cards A and B and a server list of B and C, the result list becomes C.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.data.card.Card;

import io.reactivex.functions.Consumer;

import java.util.List;

public class RemoveDuplicateCardFromServerListCompareWithLocalList<ChannelNewsListResponse extends INewsListResponse<GenericCard>, GenericCard extends Card>
        implements Consumer<ChannelNewsListResponse> {
    private final List<GenericCard> localList;

    public RemoveDuplicateCardFromServerListCompareWithLocalList(List<GenericCard> localList) {
        this.localList = localList;
    }

    @Override
    public void accept(ChannelNewsListResponse channelNewsListResponse) throws Exception {
        List<GenericCard> allCards = channelNewsListResponse.getResultList();
        allCards.removeAll(localList);
    }
}
