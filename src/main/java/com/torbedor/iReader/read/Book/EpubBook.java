package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.JNI.parser.BookInfo;

/**
 * An EPUB book. The store's own typeset EPUBs ("fine" books) say so in the file; EPUBs bring
 * their own fonts, which are checked against the reader's.
 */
public class EpubBook extends BookModel {

    public EpubBook(BookItem item) {
        super(item);
        mIsEpub = true;
    }

    @Override
    public boolean isFineBook() {
        BookInfo info = mCore == null ? null : mCore.getBookInfo();
        return info != null && info.mIsTorbeDorEpub;
    }

    @Override
    public boolean needFontCheck() {
        return true;
    }

    @Override
    public boolean supportVerticalLayout() {
        return true;
    }
}
