/*
 * Reads and writes comic reading-history rows in the local database through the DAO from
 * ComicDBHelper. Each operation is wrapped in an RxJava Observable that does its work only when
 * subscribed, on the subscribing thread. The full read returns rows newest first, capped at
 * HISTORY_LIMIT, and trims rows beyond that cap first. Write and delete observables complete
 * without emitting an item.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data;

import com.wellatro.data.persistence.sqlite.AbstractDaoWrapper;
import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistoryDao;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicDBHelper;
import com.wellatro.thor.annotation.UserScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

import javax.inject.Inject;

@UserScope
public class ComicReadingHistoryLocalDataSource {

    /**
     * Most rows returned by the full read, and the number of newest rows purgeOldData keeps.
     */
    private static final int HISTORY_LIMIT = 100;

    @Inject
    public ComicReadingHistoryLocalDataSource() {
    }

    public Observable<List<ComicReadingHistory>> getAllComicReadingHistory() {
        return Observable.create(new ObservableOnSubscribe<List<ComicReadingHistory>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ComicReadingHistory>> e) throws Exception {
                // Nothing is done for a subscriber that has already been disposed.
                if (e.isDisposed()) {
                    return;
                }
                AbstractDaoWrapper userDao = ComicDBHelper.getReadingHistoryDao();
                // Trimming before the query means each full load also shrinks the table toward the
                // cap.
                purgeOldData();
                List<ComicReadingHistory> userList = userDao.queryBuilder()
                        .orderDesc(ComicReadingHistoryDao.Properties.Last_reading_time)
                        .limit(HISTORY_LIMIT)
                        .list();
                e.onNext(userList);
                e.onComplete();
            }
        });

    }

    public Observable<Void> updateReadingChapterAndTime(ComicReadingHistory history) {
        return Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                if (e.isDisposed()) {
                    return;
                }
                AbstractDaoWrapper userDao = ComicDBHelper.getReadingHistoryDao();
                // The album id is used as the row key, so deleting and then inserting leaves one
                // row per album, holding the newest chapter and time.
                userDao.deleteByKey(history.getAlbumId());
                userDao.insertInTx(history);
                e.onComplete();
            }
        });


    }

    public Observable<List<ComicReadingHistory>> getSpecificAlbumReadingHistory(String docId) {
        return Observable.create(new ObservableOnSubscribe<List<ComicReadingHistory>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ComicReadingHistory>> e) throws Exception {
                if (e.isDisposed()) {
                    return;
                }
                AbstractDaoWrapper userDao = ComicDBHelper.getReadingHistoryDao();
                // Matches on doc id and returns at most one row, or an empty list when there is
                // none.
                List<ComicReadingHistory> userList = userDao.queryBuilder().where(ComicReadingHistoryDao.Properties.DocId.eq(docId))
                        .limit(1)
                        .list();
                e.onNext(userList);
                e.onComplete();
            }
        });

    }

    /**
     * Runs synchronously and keeps the 100 newest rows, deleting up to the next 120 in one
     * transaction; with 250 rows, positions 101 to 220 go and 130 remain until the next call.
     */
    public void purgeOldData() {
        AbstractDaoWrapper userDao = ComicDBHelper.getReadingHistoryDao();

        List<ComicReadingHistory> userList = userDao.queryBuilder()
                .orderDesc(ComicReadingHistoryDao.Properties.Last_reading_time)
                .offset(HISTORY_LIMIT)
                .limit(HISTORY_LIMIT + 20).list();
        userDao.deleteInTx(userList);
    }

    public Observable<Void> deleteSpecificAlbumReadingHistory(final String albumId) {
        return Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                if (e.isDisposed()) {
                    return;
                }
                AbstractDaoWrapper userDao = ComicDBHelper.getReadingHistoryDao();
                List<ComicReadingHistory> userList = userDao.queryBuilder().where(ComicReadingHistoryDao.Properties.AlbumId.eq(albumId))
                        .list();
                userDao.deleteInTx(userList);
                e.onComplete();
            }
        });
    }

    public Observable<Void> deleteAlbumsReadingHistory(final List<String> albumList) {
        // A null or empty list gives an observable that completes at once without touching the
        // database.
        if (albumList == null || albumList.size() == 0) {
            return Observable.empty();
        }
        return Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> e) throws Exception {
                if (e.isDisposed()) {
                    return;
                }
                AbstractDaoWrapper userDao = ComicDBHelper.getReadingHistoryDao();
                List<ComicReadingHistory> userList = userDao.queryBuilder()
                        .where(ComicReadingHistoryDao.Properties.AlbumId.in(albumList))
                        .list();
                userDao.deleteInTx(userList);
                e.onComplete();
            }
        });
    }

}
