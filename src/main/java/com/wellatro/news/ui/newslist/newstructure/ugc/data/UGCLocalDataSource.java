/*
 * Reads and writes the joke list's file cache behind an Observable interface.
 * initNewsListFromFileCache does its work only when subscribed. It restores the cached joke cards,
 * copies them into a new Card list and emits that list once, or fails with
 * ReadFileCacheFailException when the cache yields nothing. saveNewsListToCache writes a channel
 * back through ChannelDataManager.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.data;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.navibar.ChannelDataManager;
import com.wellatro.news.ui.newslist.data.UgcJokeCard;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.domain.exception.ReadFileCacheFailException;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@UserScope
public class UGCLocalDataSource{

    @Inject
    UGCLocalDataSource() {
    }

    public Observable<ArrayList<Card>> initNewsListFromFileCache(final Channel channel) {
        return Observable.create(new ObservableOnSubscribe<ArrayList<Card>>() {
            @Override
            public void subscribe(
                ObservableEmitter<ArrayList<Card>> e) throws Exception {
                if (channel == null) {
                    e.onError(new NullDataException("channel is null"));
                }
                List<UgcJokeCard> newsList = ChannelDataManager.restoreUgcFromCacheFile();
                // Nothing is emitted once the subscriber has disposed, so a late cache read is
                // dropped silently.
                if (!e.isDisposed()) {
                    if (newsList != null && !newsList.isEmpty()) {
                        final ArrayList<Card> resultList = new ArrayList<>();
                        // Copying into an ArrayList<Card> widens the UgcJokeCard list to the
                        // element type the repository works with.
                        resultList.addAll(newsList);
                        e.onNext(resultList);
                        e.onComplete();
                    } else {
                        e.onError(new ReadFileCacheFailException("file memory is null"));
                    }
                }
            }
        });
    }
    public void saveNewsListToCache(Channel channel, int sourceType) {
        // A null channel is ignored. Otherwise false and sourceType are passed to
        // ChannelDataManager unchanged.
        if(channel == null)return;
        ChannelDataManager.saveChannelToCacheFile(channel,false,sourceType);
    }
}
