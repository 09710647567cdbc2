package com.torbedor.iReader.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The reader's book database: books on the shelf, folders and bookmarks, in the started app. */
@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    private static BookItem book(String path, int storeId) {
        BookItem item = new BookItem(path);
        item.mName = path;
        item.mBookID = storeId;
        return item;
    }

    @Test
    public void addedBookGoesFirstOnTheShelfAndIsFoundByPathAndStoreId() {
        DBAdapter db = DBAdapter.getInstance();
        long first = db.insertBook(book("/books/a.epub", 11));
        long second = db.insertBook(book("/books/b.epub", 12));

        assertEquals(second, db.queryBook("/books/b.epub").mID);
        assertEquals("/books/a.epub", db.queryBookID(11).mFile);
        assertTrue(db.queryShelfOrderById(second) < db.queryShelfOrderById(first));
        assertEquals(db.queryShelfOrderById(second), db.queryFirstOrder());

        db.deleteBook("/books/a.epub");
        assertNull(db.queryBookID(11));
        assertFalse(db.queryShelfItemIsExistById(first));
    }

    @Test
    public void folderKeepsItsBooksAndGoesAwayWhenEmptied() {
        DBAdapter db = DBAdapter.getInstance();
        long id = db.insertBook(book("/books/c.epub", 0));
        db.insertShelfItemFolder("Fiction", db.queryFirstOrder() - 1);
        db.updateBookClass(id, "Fiction");
        db.updateShelfItemAll(id, "Fiction", db.queryFirstInFolderOrder("Fiction") - 1, -1, 3);

        Cursor books = db.queryShelfItemBooks("Fiction", null, null);
        try {
            assertEquals(1, books.getCount());
        } finally {
            books.close();
        }
        assertEquals("Fiction", db.queryShelfItemClassById(id));
        db.deleteFolderIfIsEmpty(Collections.singletonList("Fiction"));
        assertTrue(db.queryIfExisClassNameFolder("Fiction"));

        db.updateShelfItemAll(id, DBAdapter.SHELF_CLASS, -1, db.queryFirstOrder() - 1, 1);
        db.clearInvalidClass(Collections.singletonList("Fiction"));
        assertFalse(db.queryIfExisClassNameFolder("Fiction"));
    }

    @Test
    public void bookmarkIsFoundByItsPositionAndRemovedByIt() {
        DBAdapter db = DBAdapter.getInstance();
        long id = db.insertBook(book("/books/d.epub", 0));
        BookMark mark = new BookMark();
        mark.mBookID = id;
        mark.mPositon = "3:120";
        mark.mDate = 1L;
        assertTrue(db.insertBookMark(mark) > 0);

        assertTrue(db.queryByUniQuecheckBookMarkExsit(id, "3:120"));
        assertEquals(1, db.queryBookMarksA(id).size());
        assertTrue(db.deleteBookMark(id, "3:120"));
        assertFalse(db.queryByUniQuecheckBookMarkExsit(id, "3:120"));
    }
}
