/*
 * Removes VideoLiveCards whose display type is not in the list given to the constructor, keeps
 * every other card, and turns an emptied list into an error. The throw inside doOnNext ends the
 * stream with onError carrying NullDataException instead of emitting the response.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.transformer.kuaishou;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.thor.domain.bean.BaseResponse;
import com.wellatro.thor.domain.exception.NullDataException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterNoDtypeVideoLiveCardTransformer<Response extends BaseResponse<Card>> implements ObservableTransformer<Response, Response> {

    private List<Integer> noFilterList;

    public FilterNoDtypeVideoLiveCardTransformer(ArrayList noFilterSet) {
        noFilterList = noFilterSet;
    }

    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response upStream) throws Exception {
                Iterator<Card> it = upStream.itemList.iterator();
                while (it.hasNext()) {
                    Card card = it.next();
                    // With a list holding 5, a VideoLiveCard of displayType 5 stays and one of 7
                    // is removed. The list is read only for VideoLiveCards, so a null list fails
                    // only when one of them appears.
                    if (card instanceof VideoLiveCard && !noFilterList.contains(card.displayType)) {
                        it.remove();
                    }
                }
                if (upStream.itemList.size() == 0) {
                    throw new NullDataException("empty list");
                }

            }
        });
    }

}
