/*
 * Carries books to add; BookShelfActivity receives it over EventBus and prepends them.
 */
package com.wellatro.news.ui.novel;

import java.util.List;

public class BookShelfAddEvent {
    private final List<BookShelfData> books;

    public BookShelfAddEvent(List<BookShelfData> books) {
        this.books = books;
    }

    public List<BookShelfData> getBooks() {
        return books;
    }
}
