package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.PATH;

import java.io.File;

import cartoon.CartoonChapterManager;

/**
 * The cartoon records kept on the device (each book's folder under the cartoon folder, with its
 * downloads record). After a shelf restore replaced them, reload() lets the records held in memory
 * go, so they are read again from the restored files.
 */
public final class CartoonDataManager {
    private static final CartoonDataManager INSTANCE = new CartoonDataManager();

    private CartoonDataManager() {
    }

    public static CartoonDataManager getInstance() {
        return INSTANCE;
    }

    public void reload() {
        File[] books = new File(PATH.getCartoonCacheDir()).listFiles();
        if (books == null) {
            return;
        }
        for (File book : books) {
            if (book.isDirectory()) {
                CartoonChapterManager.getInstance().clearBook(book.getName());
            }
        }
    }
}
