package com.torbedor.iReader.bookshelf.search;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The shelf search's keys of the local books: a book (its path) and the pinyin of its name
 * (SearchLocalBookUtil). A deleted book's key goes with it.
 */
public final class BookSearchIndex {

    private static final BookSearchIndex INSTANCE = new BookSearchIndex();

    private final ConcurrentHashMap<String, String> keys = new ConcurrentHashMap<>();

    private BookSearchIndex() {
    }

    public static BookSearchIndex getInstance() {
        return INSTANCE;
    }

    public void remove(String bookPath) {
        if (bookPath != null) {
            keys.remove(bookPath);
        }
    }
}
