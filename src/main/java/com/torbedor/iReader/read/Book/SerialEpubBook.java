package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.read.ui.BookBrowserListener;

import bookfile.BookFileUtil;

/**
 * A serialized EPUB (type 24): the book's chapters come as packs of chapter files while the
 * serial goes on; the page showing it is told of new chapters.
 */
public class SerialEpubBook extends FeeBookModel implements ObservableBook, ValviVioBook {

    public static final int TYPE = BookFileUtil.TYPE_SERIAL_EPUB;

    private BookBrowserListener listener;

    public SerialEpubBook(BookItem item) {
        super(item);
        mIsEpub = true;
    }

    @Override
    public void setListener(BookBrowserListener listener) {
        this.listener = listener;
    }

    public BookBrowserListener getListener() {
        return listener;
    }

    @Override
    protected String getChapterPath(int chapterIndex) {
        return PATH.getValviVioChapPathName(mBookItem.mBookID, chapterIndex + 1);
    }

    @Override
    public boolean isSerialized() {
        return true;
    }

    /** Whether the serial is finished: no more chapters come. */
    @Override
    public boolean isFinished() {
        return isBookOver();
    }
}
