/*
 * A stream step for lists read from the file cache. A non-empty emission replaces the contents of
 * the shared local list. An empty one makes the stream fail with ReadFileCacheFailException.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.exception.ReadFileCacheFailException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;

import java.util.List;

public class OnLoadFromFileCacheComplete<GenericCard extends Card>
        implements ObservableTransformer<List<GenericCard>, List<GenericCard>> {

    private final List<GenericCard> localList;

    public OnLoadFromFileCacheComplete(List<GenericCard> localList) {
        this.localList = localList;
    }

    @Override
    public ObservableSource<List<GenericCard>> apply(Observable<List<GenericCard>> upstream) {
        return upstream.doOnNext(new Consumer<List<GenericCard>>() {
            @Override
            public void accept(List<GenericCard> genericCards) throws Exception {
                // Throwing here turns an empty cache read into an error before the local list is
                // touched, so its previous contents stay.
                if (genericCards.isEmpty()) {
                    throw new ReadFileCacheFailException();
                }
                // Clearing first makes this a full replacement rather than an append.
                localList.clear();
                localList.addAll(genericCards);
            }
        });
    }
}
