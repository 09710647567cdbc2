/*
 * Reads and writes the push-history card list through ChannelDataManager's cache file, always
 * passing source type 14. Reading wraps the restore in an Observable that emits the list once and
 * completes, or fails when nothing usable was read. Saving puts the cards into a new Channel
 * before writing it.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.data;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.navibar.ChannelDataManager;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.exception.ReadFileCacheFailException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@UserScope
public class PushHistoryLocalDataSource {

    @Inject
    PushHistoryLocalDataSource() {
    }

    public Observable<ArrayList<Card>> initNewsListFromFileCache() {
        return Observable.create(new ObservableOnSubscribe<ArrayList<Card>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<Card>> e) {
                // The restore runs again on each subscription, on the subscribing thread. A new
                // Channel is passed in, and the cards come back as the return value.
                ArrayList<Card> newsList = restoreListFromCache(new Channel(), 14);

                // Once the subscriber has disposed, neither the list nor the error is emitted.
                if (!e.isDisposed()) {
                    // A null list and an empty list both become ReadFileCacheFailException, so a
                    // subscriber never receives an empty list from here.
                    if (newsList == null || newsList.isEmpty()) {
                        e.onError(new ReadFileCacheFailException("file memory is null"));
                    } else {
                        e.onNext(newsList);
                        e.onComplete();
                    }
                }
            }
        });
    }

    public void saveNewsListToCache(List<Card> newsList) {
        Channel channel = new Channel();
        channel.setUpdated();
        // The cards are added to the new channel's newsList, and that channel is what gets
        // written.
        channel.newsList.addAll(newsList);
        // The write uses the same source type, 14, that initNewsListFromFileCache reads with. The
        // two must stay equal for a saved list to be read back.
        ChannelDataManager.saveChannelToCacheFile(channel, false, 14);
    }

    /**
     * Protected so a subclass can replace the cache read; initNewsListFromFileCache goes through
     * this method.
     */
    protected ArrayList<Card> restoreListFromCache(Channel channel, int sourceType) {
        return ChannelDataManager.restoreChannelFromCacheFile(channel, sourceType);
    }
}
