/*
 * Contract that the album-history use cases call into. It writes the reading position for an
 * album, reads back a ComicChapter for an album id, and deletes history for a list of albums, with
 * every result returned as an RxJava Observable.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data;

import com.wellatro.news.data.comic.ComicChapter;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.DeleteAlbumReadingHistoryRequest;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.UpdateAlbumHistoryRequest;

import io.reactivex.Observable;

public interface IReadingHistoryRepository {
    Observable<Void> updateReadingHistoryRecord(UpdateAlbumHistoryRequest request);

    Observable<ComicChapter> getAlbumReadingHistory(String albumId);

    Observable<Void> deleteAlbumReadingHistory(DeleteAlbumReadingHistoryRequest deleteAlbumReadingHistoryRequest);
}
