package com.torbedor.iReader.bookshelf.ui;

import android.database.Cursor;

import com.torbedor.iReader.bookshelf.ui.BookProgressInfo;
import download.BookDownloadManager;
import downloader.BookStatInfo;

/**
 * 数据库读取器
 */
public class BookCursorInfo {
    protected int coverPathColumn;
    protected int nameColumn;
    protected int typeColumn;
    protected int pathColumn;
    protected int readPositionColumn;
    protected int readPercentColumn;
    protected int readSummaryColumn;
    protected int idColumn;
    protected int pinyinColumn;
    protected int bookIdColumn;
    protected int ext3Column;
    protected int newChapterCountColumn;
    protected int coverUseDefColumn;
    protected int authorColumn;
    protected Cursor cursor;
    protected int count;
    protected int pageRows;
    protected int pageColumns;

    /**
     * Column indexes are looked up once per cursor. getColumnIndex gives -1 for a column the query
     * lacks. With a null cursor every index and the count stay 0.
     */
    public BookCursorInfo(Cursor cur) {
        cursor = cur;
        if (cursor != null) {
            nameColumn = cursor.getColumnIndex("name");
            idColumn = cursor.getColumnIndex("_id");
            coverPathColumn = cursor.getColumnIndex("coverpath");
            typeColumn = cursor.getColumnIndex("type");
            coverUseDefColumn = cursor.getColumnIndex("coverusedef");
            pathColumn = cursor.getColumnIndex("path");
            bookIdColumn = cursor.getColumnIndex("bookid");
            newChapterCountColumn = cursor.getColumnIndex("newchapcount");
            pinyinColumn = cursor.getColumnIndex("pinyin");
            ext3Column = cursor.getColumnIndex("ext_txt3");
            authorColumn = cursor.getColumnIndex("author");
            readSummaryColumn = cursor.getColumnIndex("readsummary");
            readPercentColumn = cursor.getColumnIndex("readpercent");
            readPositionColumn = cursor.getColumnIndex("readposition");
            count = cursor.getCount();
        }
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * This is the row total taken at construction. getCount reads the live cursor instead.
     */
    public int getRecordCount() {
        return count;// 实际数
    }

    /**
     * Pads the count up to one full page. With 3 columns and 2 rows, 4 records give 6 and 8
     * records give 8. While either page size is 0, the real count is returned.
     */
    public int getPageAlignedCount() {// 补齐后的记录数

        if (getCount() < pageColumns * pageRows) {
            return pageColumns * pageRows;
        }
        return getCount();
    }

    public int getCount() {
        if (cursor == null)
            return 0;
        return cursor.getCount();
    }

    /**
     * bookID must not be null, because its hashCode keys the result. Progress is current/total, so
     * 30 of 120 gives 0.25. A total of 0 gives 0 instead of dividing by zero.
     */
    public BookProgressInfo getProgress(String bookID) {
        BookProgressInfo bookProgress = new BookProgressInfo(bookID.hashCode());
        BookStatInfo progress = BookDownloadManager.getInstance().getDownloadInfo(bookID);
        if (progress == null)
            return bookProgress;
        bookProgress.progress = progress.totalSize == 0 ? 0 : ((float) progress.downloadSize) / progress.totalSize;
        bookProgress.state = progress.status;
        return bookProgress;
    }
}
