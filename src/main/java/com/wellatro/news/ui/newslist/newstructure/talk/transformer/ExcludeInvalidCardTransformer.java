/*
 * An RxJava transformer that changes each response in place as it passes through. It removes cards
 * from the response's itemList instead of emitting a new response. The same response object then
 * continues downstream with the shorter list.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.transformer;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.Iterator;

/**
 * 只保留 displayType 为 601 的 card，其余的从列表中移除
 */
public class ExcludeInvalidCardTransformer<Response extends BaseResponse<Card>> implements ObservableTransformer<Response
        , Response> {
    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        // doOnNext runs before the item is forwarded, so subscribers see the list after filtering.
        // An exception thrown here, such as from a null itemList or a list whose iterator does not
        // support remove, reaches downstream as an error.
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) throws Exception {
                Iterator<Card> iterator = response.itemList.iterator();
                Card card;
                while (iterator.hasNext()) {
                    card = iterator.next();
                    if(card.displayType != 601) {
                        // Removing through the iterator avoids the ConcurrentModificationException
                        // that a direct list.remove inside a for-each loop would throw.
                        iterator.remove();
                    }
                }
            }
        });
    }
}
