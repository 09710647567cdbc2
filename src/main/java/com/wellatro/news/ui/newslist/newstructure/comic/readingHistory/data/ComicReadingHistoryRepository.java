/*
 * Serves comic reading history to the list and the reader, keeping an in-memory copy in localList
 * next to the database source. fetchItemList reloads from the database and refills that copy,
 * while getItemList answers from the copy alone. Updates and deletes change the copy at once and
 * return the data source's observable, which writes to the database only when subscribed. There is
 * no paging, so fetchNextPage completes empty. getAlbumReadingHistory answers from the copy when
 * it can and falls back to a database query by doc id.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data;

import android.text.TextUtils;

import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicHistoryResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.DeleteAlbumReadingHistoryRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.UpdateAlbumHistoryRequest;
import com.wellatro.thor.annotation.UserScope;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.exception.NullDataException;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

@UserScope
public class ComicReadingHistoryRepository implements IReadingHistoryRepository, IRefreshListRepository<ComicReadingHistory, RefreshRequest, ComicHistoryResponse> {
    private ComicReadingHistoryLocalDataSource dataSource;
    /**
     * Kept in database order, newest first; updates insert at the front to keep that order.
     */
    private List<ComicReadingHistory> localList = new ArrayList<>();

    @Inject
    public ComicReadingHistoryRepository(ComicReadingHistoryLocalDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Observable<ComicHistoryResponse> fetchItemList(RefreshRequest request) {
        return dataSource.getAllComicReadingHistory()
                .doOnNext(new Consumer<List<ComicReadingHistory>>() {
                    @Override
                    public void accept(List<ComicReadingHistory> comicReadingHistories) throws Exception {
                        localList.clear();
                        localList.addAll(comicReadingHistories);
                    }
                })
                .flatMap(new Function<List<ComicReadingHistory>, ObservableSource<ComicHistoryResponse>>() {
                    @Override
                    public ObservableSource<ComicHistoryResponse> apply(List<ComicReadingHistory> list) throws Exception {
                        // An empty history is reported as a NullDataException error rather than an
                        // empty response.
                        if (list.isEmpty()) {
                            return Observable.error(new NullDataException("no reading history"));
                        } else {
                            ComicHistoryResponse response = new ComicHistoryResponse(list, false);
                            return Observable.just(response);
                        }
                    }
                });
    }

    @Override
    public Observable<ComicHistoryResponse> fetchNextPage(RefreshRequest request) {
        return Observable.empty();
    }

    @Override
    public Observable<ComicHistoryResponse> getItemList(RefreshRequest request) {
        // Makes no database access, so it returns whatever the last fetch and later edits left in
        // the copy.
        ComicHistoryResponse response = new ComicHistoryResponse(localList, false);
        return Observable.just(response);
    }

    @Override
    public Observable<ComicChapter> getAlbumReadingHistory(final String docId) {
        // The probe has only the album id set, so whether it matches a cached record depends on
        // how ComicReadingHistory defines equals; on a hit the record is then looked up by doc id
        // or album id.
        ComicReadingHistory fake = new ComicReadingHistory();
        fake.setAlbumId(docId);
        if (localList.contains(fake)) {
            ComicReadingHistory recordInCache = getCacheRecordByDocIdOrAlbumId(docId);
            return Observable.just(convertComicReadingHistoryToChapter(recordInCache));
        }
        // On a cache miss the database is queried by doc id, and no match becomes a
        // NullDataException error.
        return dataSource.getSpecificAlbumReadingHistory(docId)
                .flatMap(new Function<List<ComicReadingHistory>, ObservableSource<ComicChapter>>() {
                    @Override
                    public ObservableSource<ComicChapter> apply(List<ComicReadingHistory> list) throws Exception {
                        if (list.isEmpty()) {
                            return Observable.error(new NullDataException("no reading history record for album " + docId));
                        } else {
                            ComicReadingHistory history = list.get(0);
                            return Observable.just(convertComicReadingHistoryToChapter(history));
                        }
                    }
                });
    }

    @Override
    public Observable<Void> updateReadingHistoryRecord(UpdateAlbumHistoryRequest request) {
        ComicReadingHistory history = covertUpdateAlbumHistoryRequestToComicReadingHistory(request);
        // At most one cached entry for the album is removed because of the break, and the new
        // record then goes to the front.
        Iterator<ComicReadingHistory> it = localList.iterator();
        while (it.hasNext()) {
            ComicReadingHistory item = it.next();
            if (item != null && TextUtils.equals(item.getAlbumId(), request.album.albumId)) {
                it.remove();
                break;
            }
        }
        localList.add(0, history);
        // The cache changes at once, but the database write happens only when the returned
        // observable is subscribed.
        return dataSource.updateReadingChapterAndTime(history);
    }

    @Override
    public Observable<Void> deleteAlbumReadingHistory(DeleteAlbumReadingHistoryRequest request) {
        List<ComicReadingHistory> historyNeedDelete = request.albumList;
        // albumList must not be null; an empty list gives an observable that completes at once and
        // touches neither cache nor database.
        if (historyNeedDelete.size() == 0) {
            return Observable.empty();
        }
        // The album ids serve both to filter the cache and as the database IN list.
        List<String> idsNeedDelete = new ArrayList<>(historyNeedDelete.size());
        for (int i = 0; i < historyNeedDelete.size(); i++) {
            idsNeedDelete.add(historyNeedDelete.get(i).getAlbumId());
        }
        Iterator<ComicReadingHistory> it = localList.iterator();
        while (it.hasNext()) {
            ComicReadingHistory item = it.next();
            // Unlike the update path, every cached entry with a listed album id is removed.
            if (item != null && idsNeedDelete.contains(item.getAlbumId())) {
                it.remove();
            }
        }
        return dataSource.deleteAlbumsReadingHistory(idsNeedDelete);
    }

    /**
     * Returns the first cached record whose doc id or album id equals the argument, or null when
     * none does or the cache is empty.
     */
    private synchronized ComicReadingHistory getCacheRecordByDocIdOrAlbumId(final String docIdOrAlbumId) {
        ComicReadingHistory recordInCache = null;
        if (localList.size() == 0) {
            return recordInCache;
        }
        for (int i = 0; i < localList.size(); i++) {
            ComicReadingHistory history = localList.get(i);
            if (history != null
                    && (TextUtils.equals(history.getDocId(), docIdOrAlbumId)
                    || TextUtils.equals(history.getAlbumId(), docIdOrAlbumId))) {
                recordInCache = history;
                break;
            }
        }
        return recordInCache;
    }

    /**
     * Copies the album's fields and the chapter position from the request and stamps the current
     * time, so the record sorts as newest.
     */
    private ComicReadingHistory covertUpdateAlbumHistoryRequestToComicReadingHistory(UpdateAlbumHistoryRequest request) {
        ComicReadingHistory history = new ComicReadingHistory();
        history.setAlbumId(request.album.albumId);
        history.setDocId(request.album.docid);
        history.setCover_h(request.album.coverH);
        history.setCover_v(request.album.coverV);
        history.setTitle(request.album.title);
        history.setAuthor(request.album.authorInfo);
        history.setType(request.album.cType);

        history.setReading_chapter_id(request.chapterId);
        history.setReading_chapter_url(request.chapterUrl);
        history.setReading_chapter_order_num(request.chapterOrderNum);
        history.setLast_reading_time(System.currentTimeMillis());
        return history;
    }

    /**
     * Only chapter id, url, order number and album id are filled; the chapter's other fields keep
     * their defaults.
     */
    private ComicChapter convertComicReadingHistoryToChapter(ComicReadingHistory history) {
        ComicChapter lastReadingChapter = new ComicChapter();
        lastReadingChapter.id = history.getReading_chapter_id();
        lastReadingChapter.url = history.getReading_chapter_url();
        lastReadingChapter.orderNum = history.getReading_chapter_order_num();
        lastReadingChapter.albumId = history.getAlbumId();
        return lastReadingChapter;
    }
}
