/*
 * A stream consumer that sets newsFeedBackFobidden to true on every card in the response's result
 * list; an empty list changes nothing.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.data.card.Card;

import io.reactivex.functions.Consumer;

import java.util.Iterator;

public class SetCardForbiddenFeedback<Item extends Card, T extends INewsListResponse<Item>>
        implements Consumer<T> {
    @Override
    public void accept(T response) throws Exception {
        Iterator<Item> iterator = response.getResultList().iterator();
        while (iterator.hasNext()) {
            iterator.next().newsFeedBackFobidden = true;
        }
    }
}
