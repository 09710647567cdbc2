package com.torbedor.iReader.batch.adapter;

import com.torbedor.iReader.batch.model.VoiceAlbumInfo;
import com.torbedor.iReader.cartoon.CartoonBookInfo;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.voice.entity.ChapterBean;

/**
 * What the download lists tell the screen that shows them: the selection state of the list and
 * the taps on its rows.
 */
public interface DownloadContract {

    /** The selection state, told after every change of a check box. */
    interface SelectionCallback {
        void onAllCheckedChanged(boolean allChecked);

        void onCheckedCountChanged(int checkedCount);
    }

    /** The chapter list of one downloaded book (DownloadAdapter). */
    interface DownloadCallback extends SelectionCallback {
        void onChapterCheckClick(ChapterBean chapter);

        /** Opens a voice chapter; chapterList is the list's chapters as a JSON array. */
        void onChapterClick(int chapterId, String chapterList);

        void onCartoonCheckClick(CartoonChapter chapter);

        void onCartoonChapterClick(int bookId, int chapterId, int from);

        /** The row menu's delete: the chapter's download is to be removed. */
        void onChapterDeleteClick(ChapterBean chapter);

        void onCartoonDeleteClick(CartoonChapter chapter);
    }

    /** The list of downloaded books (AlbumDownloadAdapter). */
    interface AlbumDownloadCallback extends SelectionCallback {
        void onCartoonBookCheckClick(CartoonBookInfo book);

        void onCartoonBookClick(String bookId, String bookName, int bookType, boolean editMode);

        void onVoiceAlbumCheckClick(VoiceAlbumInfo album);

        /** The row menu's delete: the book's downloads are to be removed. */
        void onVoiceAlbumDeleteClick(VoiceAlbumInfo album);

        void onCartoonBookDeleteClick(CartoonBookInfo book);
    }
}
