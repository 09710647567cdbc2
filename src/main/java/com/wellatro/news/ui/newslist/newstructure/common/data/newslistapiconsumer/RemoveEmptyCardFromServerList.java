package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.data.card.Card;

import java.util.Iterator;

import io.reactivex.functions.Consumer;

/**
 * Drops what the server list can't show: entries that parsed to nothing and cards whose data is
 * incomplete. The rest keep their order.
 */
public class RemoveEmptyCardFromServerList<ChannelNewsListResponse extends INewsListResponse>
        implements Consumer<ChannelNewsListResponse> {

    @Override
    public void accept(ChannelNewsListResponse response) throws Exception {
        Iterator<?> iterator = response.getResultList().iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item == null || (item instanceof Card && !((Card) item).isIntegral())) {
                iterator.remove();
            }
        }
    }
}
