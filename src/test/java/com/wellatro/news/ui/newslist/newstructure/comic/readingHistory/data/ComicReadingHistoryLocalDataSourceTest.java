package com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data;

import static org.junit.Assert.assertEquals;

import com.wellatro.news.ui.newslist.newstructure.comic.bean.ComicReadingHistory;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * The comic reading history as the detail page writes it and the "my comics" page reads it: one
 * record per album, newest first, in comic.db.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicReadingHistoryLocalDataSourceTest {

    private final ComicReadingHistoryLocalDataSource dataSource = new ComicReadingHistoryLocalDataSource();

    @Before
    @After
    public void closeDb() {
        ComicDBHelper.closeDb();
    }

    private static ComicReadingHistory read(String albumId, String chapterId, int orderNum, long time) {
        return new ComicReadingHistory(albumId, "doc-" + albumId, "title " + albumId, null, null, "comic", null,
                chapterId, "http://comic/" + chapterId, orderNum, time);
    }

    @Test
    public void readingAnAlbumAgainReplacesItsRecordAndListsItFirst() {
        dataSource.updateReadingChapterAndTime(read("a", "a1", 1, 100)).blockingSubscribe();
        dataSource.updateReadingChapterAndTime(read("b", "b1", 1, 200)).blockingSubscribe();
        dataSource.updateReadingChapterAndTime(read("a", "a7", 7, 300)).blockingSubscribe();

        List<ComicReadingHistory> all = dataSource.getAllComicReadingHistory().blockingFirst();
        assertEquals(2, all.size());
        assertEquals("a", all.get(0).getAlbumId());
        assertEquals("a7", all.get(0).getReading_chapter_id());
        assertEquals(7, all.get(0).getReading_chapter_order_num());
        assertEquals("b", all.get(1).getAlbumId());

        List<ComicReadingHistory> byDoc = dataSource.getSpecificAlbumReadingHistory("doc-b").blockingFirst();
        assertEquals(1, byDoc.size());
        assertEquals("b1", byDoc.get(0).getReading_chapter_id());
    }

    @Test
    public void deletedAlbumsLeaveTheHistory() {
        dataSource.updateReadingChapterAndTime(read("a", "a1", 1, 100)).blockingSubscribe();
        dataSource.updateReadingChapterAndTime(read("b", "b1", 1, 200)).blockingSubscribe();

        dataSource.deleteAlbumsReadingHistory(Collections.singletonList("b")).blockingSubscribe();

        List<ComicReadingHistory> all = dataSource.getAllComicReadingHistory().blockingFirst();
        assertEquals(1, all.size());
        assertEquals("a", all.get(0).getAlbumId());
    }
}
