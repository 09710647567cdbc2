package com.torbedor.iReader.cartoon;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

import java.io.File;
import java.util.Arrays;

/**
 * Keeps the cartoon cache from growing without end: past maxBooks book folders, the folders read
 * longest ago (by last change, ModifiedTimeComparator) are deleted.
 */
public class CartoonCacheManager {
    private final int maxBooks;

    public CartoonCacheManager(int maxBooks) {
        this.maxBooks = maxBooks;
    }

    /** Deletes the oldest book folders over the limit; returns how many went. */
    public int trim() {
        File[] books = new File(PATH.getCartoonCacheDir()).listFiles();
        if (books == null || books.length <= maxBooks) {
            return 0;
        }
        Arrays.sort(books, new ModifiedTimeComparator(this));
        int deleted = 0;
        for (int i = maxBooks; i < books.length; i++) {
            if (FILE.delete(books[i].getAbsolutePath())) {
                deleted++;
            }
        }
        return deleted;
    }
}
