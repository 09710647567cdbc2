package com.torbedor.iReader.idea.bean;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.runtime.BookHighLight;
import com.torbedor.iReader.read.Book.BookItem;

import java.util.HashMap;

/**
 * Highlights of the book looked up by their id, read from the database once each.
 */
public class HighLightByIdStore {

    private final BookItem book;
    private final HashMap<Long, BookHighLight> byId = new HashMap<Long, BookHighLight>();

    public HighLightByIdStore(BookItem book) {
        this.book = book;
    }

    public synchronized BookHighLight find(long id) {
        BookHighLight light = byId.get(id);
        if (light == null && book != null) {
            light = DBAdapter.getInstance().queryHighLightByKeyID(id);
            if (light != null) {
                byId.put(id, light);
            }
        }
        return light;
    }

    public synchronized void clearCache() {
        byId.clear();
    }
}
