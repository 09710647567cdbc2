/*
 * A stream consumer that walks the response's result list and removes each card whose isSticky
 * returns true. It removes through the iterator, so iteration is not broken. Load-more uses it so
 * that sticky cards from a later page are not appended to the local list.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.data.card.Card;

import io.reactivex.functions.Consumer;

import java.util.Iterator;

public class RemoveStickyCardFromServerList<ChannelNewsListResponse extends INewsListResponse<GenericCard>, GenericCard extends Card>
        implements Consumer<ChannelNewsListResponse> {

    @Override
    public void accept(ChannelNewsListResponse channelNewsListResponse) throws Exception {
        Iterator<GenericCard> genericCardIterator = channelNewsListResponse.getResultList().iterator();
        while (genericCardIterator.hasNext()) {
            GenericCard card = genericCardIterator.next();
            if (card.isSticky()) {
                genericCardIterator.remove();
            }
        }
    }
}
