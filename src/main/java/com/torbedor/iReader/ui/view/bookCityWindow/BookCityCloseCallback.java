package com.torbedor.iReader.ui.view.bookCityWindow;

/** The store window over the shelf has closed. */
public interface BookCityCloseCallback {
    void onBookCityClosed();
}
