package com.torbedor.iReader.read.ui;

/**
 * What the fee presenter asks of the reading page: the book it shows and the chapter on screen.
 */
public interface BookBrowserListener {
    String getBookIdStr();

    String getBookName();

    int getChapterId();
}
