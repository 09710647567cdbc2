/*
 * Wraps one database read of the reading history in a cold Observable. Each subscription reads one
 * page of cards from the given offset, emits that list once and completes.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.data;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.thor.annotation.UserScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

import javax.inject.Inject;

@UserScope
public class ReadingHistoryDataSource {

    @Inject
    public ReadingHistoryDataSource() {
    }

    /**
     * start is the offset into the stored history and count is the page size; the repository
     * passes its end position and 15.
     */
    Observable<ArrayList<Card>> readCardListFromDB(final int start, final int count) {
        return Observable.create(
                new ObservableOnSubscribe<ArrayList<Card>>() {
                    @Override
                    public void subscribe(ObservableEmitter<ArrayList<Card>> e) {
                        // A subscriber that has already disposed causes neither the database read
                        // nor any emission.
                        if (e.isDisposed()) {
                            return;
                        }
                        ArrayList<Card> newsList = HipuDBUtil.readReadingHistoryNewsList(start, count);
                        e.onNext(newsList);
                        e.onComplete();
                    }
                }
        );
    }
}
