package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.JNI.runtime.LayoutCore;

/**
 * A book the reader has open: its shelf record and the layout core that lays it out.
 */
public abstract class BaseBook {

    protected final BookItem mBookItem;
    protected LayoutCore mCore;

    protected BaseBook(BookItem item) {
        mBookItem = item;
    }

    public BookItem getBookItem() {
        return mBookItem;
    }

    /** The book's shelf record (the same record as {@link #getBookItem()}). */
    public BookItem getBookInfo() {
        return mBookItem;
    }

    public void setLayoutCore(LayoutCore core) {
        mCore = core;
    }
}
