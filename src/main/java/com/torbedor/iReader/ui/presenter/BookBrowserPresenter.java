package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.ui.BookBrowserFragment;

/**
 * The presenter of the reading page: the paid-chapter pages of BookFeePresenter, and the book
 * itself. initBook is told when a book is opened; the opening is reported once per book (the
 * "bk" event of reportBookClick, with the 1-based chapter and the book's format as its tag).
 */
public class BookBrowserPresenter extends BookFeePresenter {

    private String mReportedFile;

    public BookBrowserPresenter(BookBrowserFragment fragment) {
        super(fragment);
    }

    public void initBook(BookItem bookItem, int chapterIndex, String formatName) {
        if (bookItem == null || android.text.TextUtils.equals(bookItem.mFile, mReportedFile)) {
            return;
        }
        mReportedFile = bookItem.mFile;
        reportBookClick(bookItem, chapterIndex + 1, formatName);
    }
}
