/*
 * Stream step for Migu program-list responses. Before each response goes downstream, every Card in
 * its item list that is not a MiguProgramCard is removed in place. If nothing is left, the step
 * throws NullDataException, which ends the stream with an error instead of an empty response. For
 * example, [program card, other card] passes on as [program card], and [other card] fails.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.migu.MiguProgramCard;
import com.wellatro.thor.domain.bean.BaseResponse;
import com.wellatro.thor.domain.exception.NullDataException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

public class RemoveMiguFullProgramInvalidCardTransformer<Response extends BaseResponse<Card>> implements ObservableTransformer<Response, Response> {
    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response response) throws Exception {
                removeInvalidCard(response.itemList);
                if (response.itemList.isEmpty()) {
                    throw new NullDataException("empty list");
                }
            }
        });
    }

    /**
     * Removes entries through the iterator so the list can shrink while it is walked; entries that
     * are not Card instances are kept. The list must support removal.
     */
    private void removeInvalidCard(List itemList) {
        Iterator iterator = itemList.iterator();
        while (iterator.hasNext()) {
            Object o = iterator.next();
            if (o instanceof Card) {
                Card card = (Card) o;
                if (!(card instanceof MiguProgramCard)) {
                    iterator.remove();
                }
            }
        }
    }
}
