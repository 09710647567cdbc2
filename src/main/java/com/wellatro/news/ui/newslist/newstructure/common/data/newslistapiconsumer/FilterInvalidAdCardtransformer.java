/*
 * A stream step that, on each list emitted upstream, prunes advertisement cards from a separately
 * held local list. The emitted list itself passes through unchanged. The local list is the one
 * given to the constructor and is edited in place, so the caller's own list loses those cards.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.chuanshanjia.util.ToutiaoAdHelper;
import com.wellatro.news.data.card.Card;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;

/**
 * 从本地数据集中移除 dontCacheTemplate 的 AD 卡片.
 */
public class FilterInvalidAdCardtransformer<GenericCard extends Card>
        implements ObservableTransformer<List<GenericCard>, List<GenericCard>> {

    private final List<GenericCard> localList;

    public FilterInvalidAdCardtransformer(List<GenericCard> localList) {
        this.localList = localList;
    }

    @Override
    public ObservableSource<List<GenericCard>> apply(Observable<List<GenericCard>> upstream) {
        return upstream.doOnNext(new Consumer<List<GenericCard>>() {
            @Override
            public void accept(List<GenericCard> genericCards) throws Exception {
                Iterator<GenericCard> cardIterator = localList.iterator();
                while (cardIterator.hasNext()) {
                    Card card = cardIterator.next();
                    // Only AdvertisementCard instances are checked, and a card is dropped when
                    // ToutiaoAdHelper.dontCacheTemplate reports true for it.
                    if (card instanceof AdvertisementCard && ToutiaoAdHelper.dontCacheTemplate((AdvertisementCard) card)) {
                        // Removing through the iterator keeps the loop valid, where calling remove
                        // on the list inside the loop would throw ConcurrentModificationException.
                        cardIterator.remove();
                    }
                }
            }
        });
    }
}
