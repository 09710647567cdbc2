package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;

import java.util.Iterator;

import io.reactivex.functions.Consumer;

/**
 * Drops the server list's entries that parsed to nothing. The rest keep their order.
 */
public class RemoveEmptyCardFromServerList<ChannelNewsListResponse extends INewsListResponse>
        implements Consumer<ChannelNewsListResponse> {

    @Override
    public void accept(ChannelNewsListResponse response) throws Exception {
        Iterator<?> iterator = response.getResultList().iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item == null) {
                iterator.remove();
            }
        }
    }
}
