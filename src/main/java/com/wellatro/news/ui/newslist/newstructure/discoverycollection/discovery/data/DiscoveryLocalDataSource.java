/*
 * Reads the discovery card list saved in the global file cache and exposes it as an Observable for
 * the repository's cache path.
 */
package com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data;

import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.thor.annotation.UserScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import javax.inject.Inject;

@UserScope
public class DiscoveryLocalDataSource {
    @Inject
    DiscoveryLocalDataSource() {
    }

    /**
     * The cache file is read at subscribe time, on whatever scheduler the subscriber uses. Under
     * RxJava 2, an exception thrown while restoring, or a null list, reaches the subscriber as
     * onError.
     */
    public Observable<List<Card>> readItemListFromFileCache() {
        return Observable.create(new ObservableOnSubscribe<List<Card>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Card>> e) throws Exception {
                List<Card> list = GlobalDataCache.restoreDiscoveryCardFromCacheFile();
                e.onNext(list);
            }
        });
    }
}
