/*
 * Filters every response in a reactive stream so that its item list keeps only discovery,
 * loading-finish and gallery-picture cards. The list is edited in place as each response passes,
 * and the same response object is emitted, so later operators and subscribers see the trimmed
 * list. Errors and completion pass through untouched.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.transformer;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.DiscoveryCard;
import com.wellatro.news.ui.newslist.data.DiscoveryGalleryPicCard;
import com.wellatro.news.ui.newslist.data.DiscoveryLoadingFinishCard;
import com.wellatro.thor.domain.bean.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.Iterator;

public class DiscoveryCardTransform<Response extends BaseResponse<Card>>implements
        ObservableTransformer<Response, Response> {

    @Override
    public ObservableSource<Response> apply(Observable<Response> upstream) {
        return upstream
                .doOnNext(new Consumer<Response>() {
                    @Override
                    public void accept(Response upStream) {
                        // A null itemList throws here, and doOnNext turns that exception into an
                        // onError on the stream.
                        Iterator<Card> iterator = upStream.itemList.iterator();
                        while (iterator.hasNext()) {
                            Card next = iterator.next();
                            if (!canShow(next)) {
                                // Removing through the iterator avoids
                                // ConcurrentModificationException, but the list must support
                                // removal. For example, [DiscoveryCard, plain Card,
                                // DiscoveryGalleryPicCard] leaves two items.
                                iterator.remove();
                            }
                        }
                    }
                });
    }


    /**
     * instanceof also accepts subclasses of the three types and returns false for null, so null
     * entries are removed too.
     */
    private boolean canShow(Card card) {
        return card instanceof DiscoveryCard || card instanceof DiscoveryLoadingFinishCard
                || card instanceof DiscoveryGalleryPicCard;
    }
}
