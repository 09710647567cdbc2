/*
 * Turns stored Migu watch history into display cards and deletes history entries. Each operation
 * is wrapped in a cold Observable whose work runs only when something subscribes. fetchFromServer
 * reads either channel or movie history from the MiguHistoryHelper singleton and maps each record
 * into the matching card type. deleteHistory clears or removes entries in the same store. Neither
 * method keeps state of its own; both hand their results to MiguHistoryRepository, which adds
 * empty-list handling and caching.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.CardDisplayInfo;
import com.wellatro.news.ui.migu.MiGuMovieCard;
import com.wellatro.news.ui.migu.MiguChannelCard;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguChannelHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.helpers.data.dao.MiguMovieHistory;
import com.wellatro.news.ui.newslist.newstructure.migutv.historydb.MiguHistoryHelper;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguDeleteHistoryRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryRequest;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class MiguHistoryRemoteDataSource {

    @Inject
    MiguHistoryRemoteDataSource() {
    }

    /**
     * Emits exactly one list and then completes, unless the emitter is already disposed, in which
     * case it emits nothing at all. The lookup runs on whichever thread subscribes, so callers
     * choose the thread through subscribeOn.
     */
    public Observable<List<Card>> fetchFromServer(final MiguHistoryRequest request) {
        return Observable.create(new ObservableOnSubscribe<List<Card>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Card>> e) throws Exception {
                if (!e.isDisposed()) {

                    List<Card> result = new ArrayList<>();
                    // TextUtils.equals is null-safe, so a null type, like any value other than
                    // tvstation, falls through to the movie branch.
                    if (TextUtils.equals(request.type, "tvstation")) {

                        // Channel watch history, read from the local history store
                        List<MiguChannelHistory> history = MiguHistoryHelper.getInstance().getChannelHistory();

                        // A null or empty store yields an empty result list rather than an error;
                        // the repository turns that empty list into a NullDataException.
                        if (history != null && !history.isEmpty()) {
                            for (int i = 0, j = history.size(); i < j; i++) {

                                MiguChannelCard card = new MiguChannelCard();
                                CardDisplayInfo displayInfo = new CardDisplayInfo();
                                // The prdCount value serves both as the click action and, below,
                                // as the card id, so both fields carry the same value.
                                displayInfo.action = history.get(i).getPrdCount();
                                displayInfo.headerImage = history.get(i).getImage();
                                displayInfo.headerName = history.get(i).getTitle();
                                displayInfo.url = history.get(i).getH5Url();
                                displayInfo.actionType = history.get(i).getVideoPlayType();
                                card.mDisplayInfo = displayInfo;
                                card.id = history.get(i).getPrdCount();
                                card.isFavorite = history.get(i).getFavorite();

                                result.add(card);
                            }
                        }

                    } else {
                        // Movie history follows the same shape, and cards keep the order in which
                        // the helper returns the records.
                        List<MiguMovieHistory> history = MiguHistoryHelper.getInstance().getMovieHistory();
                        if (history != null && !history.isEmpty()) {
                            for (int i = 0, j = history.size(); i < j; i++) {

                                MiGuMovieCard card = new MiGuMovieCard();
                                card.docid = history.get(i).getDocId();
                                card.title = history.get(i).getTitle();
                                card.cover = history.get(i).getImage();
                                card.description = history.get(i).getDescription();
                                // id repeats docid, so for cards built here id and docid always
                                // match.
                                card.id = history.get(i).getDocId();
                                card.isFavorite = history.get(i).getFavorite();
                                card.url = history.get(i).getH5Url();
                                card.videoPlayType = history.get(i).getVideoPlayType();

                                result.add(card);
                            }
                        }
                    }

                    // onComplete follows onNext directly, so each subscription sees a single
                    // emission; an exception thrown by the helper reaches subscribers as onError
                    // through Observable.create.
                    e.onNext(result);
                    e.onComplete();
                }

            }
        });
    }

    /**
     * Signals only completion and never an item, since RxJava 2 cannot emit null for Void;
     * subscribers should react in onComplete.
     */
    public Observable<Void> deleteHistory(final MiguDeleteHistoryRequest request) {
        return Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                if (!e.isDisposed()) {

                    // isMovie picks the movie store or the channel store. Within each, deleteAll
                    // wipes the whole store and request.list goes unused; otherwise only the
                    // listed entries are passed to the remove call.
                    if (request.isMovie) {
                        if (request.deleteAll) {
                            MiguHistoryHelper.getInstance().clearMovieHistory();
                        } else {
                            MiguHistoryHelper.getInstance().removeMovieHistory(request.list);
                        }
                    } else {
                        if (request.deleteAll) {
                            MiguHistoryHelper.getInstance().clearChannelHistory();
                        } else {
                            MiguHistoryHelper.getInstance().removeChannelHistory(request.list);
                        }
                    }

                    // Completion is reported only after the store call returns, and it is skipped
                    // if the emitter was disposed before the work began.
                    e.onComplete();
                }
            }
        });
    }
}
