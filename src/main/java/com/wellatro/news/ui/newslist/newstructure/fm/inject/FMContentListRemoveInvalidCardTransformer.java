/*
 * Filters each response in place, dropping every card that is not an audio card scoped to fm, and
 * fails the stream when no card is left.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.BaseResponse;
import com.wellatro.thor.domain.exception.NullDataException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.Iterator;

public class FMContentListRemoveInvalidCardTransformer<Response extends BaseResponse<Card>> implements ObservableTransformer<Response, Response> {
    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream.doOnNext(new Consumer<Response>() {
            @Override
            public void accept(Response cardListResponse) throws Exception {
                // Removal goes through the iterator, which avoids ConcurrentModificationException
                // and keeps the same response object flowing downstream.
                Iterator<Card> iterator = cardListResponse.itemList.iterator();
                while (iterator.hasNext()) {
                    Card card = iterator.next();
                    // A card is kept only when cTypeIsNot("audio") is false and displayScope
                    // equals "fm"; TextUtils.equals counts a null scope as a mismatch.
                    if (card.cTypeIsNot("audio") || !TextUtils.equals(card.displayScope, "fm")) {
                        iterator.remove();
                    }
                }
                // Throwing inside doOnNext becomes onError downstream, so a fully emptied list
                // ends the stream with NullDataException instead of emitting an empty response.
                if (cardListResponse.itemList.isEmpty()) {
                    throw new NullDataException("empty list");
                }
            }
        });
    }
}
