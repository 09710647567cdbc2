/*
 * Removes a ChooseInterestStickyCard from each emitted response's item list whenever
 * InterestNavigator reports that the card cannot be shown, and passes the same response object
 * downstream.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.transformer;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.interestsplash.card.ChooseInterestStickyCard;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.thor.domain.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.Iterator;

/**
 * Used to remove invalid ChooseInterestStickyCard
 */
public class RemoveInvalidChooseInterestStickyCardTransformer<T extends BaseResponse<Card>> implements ObservableTransformer<T, T> {
    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // doOnNext edits t.itemList in place rather than mapping to a new response, so subscribers
        // receive the modified list.
        return upstream.doOnNext(new Consumer<T>() {
            @Override
            public void accept(T t) {
                Iterator<Card> iterator = t.itemList.iterator();
                while (iterator.hasNext()) {
                    Card next = iterator.next();
                    if (next instanceof ChooseInterestStickyCard) {
                        // The navigator is consulted only once a sticky card is found.
                        if (!InterestNavigator.getInstance().canShowChooseInterestStickyCard()) {
                            iterator.remove();
                            // The loop stops after the first removal, so at most one card is
                            // removed per response.
                            break;
                        }
                    }
                }
            }
        });
    }
}
