package com.torbedor.iReader.read.Book;

import com.torbedor.iReader.read.ui.BookBrowserListener;

/**
 * A book whose content changes while it is open (new chapters of a serial): it tells the page
 * that shows it.
 */
public interface ObservableBook {
    void setListener(BookBrowserListener listener);
}
