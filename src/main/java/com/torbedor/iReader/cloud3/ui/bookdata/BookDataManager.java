package com.torbedor.iReader.cloud3.ui.bookdata;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;

import app.cloud.CloudDbHelper;
import app.cloud.CloudTableSchema;

/**
 * Keeps the cloud shelf kept on the device (cloud.db, see cloud.CloudStore) in step with the
 * books: a book deleted from the cloud leaves it, a book put on the shelf is marked on the shelf.
 */
public final class BookDataManager {

    private static final BookDataManager INSTANCE = new BookDataManager();
    private final CloudDbHelper helper = new CloudDbHelper();

    private BookDataManager() {
    }

    public static BookDataManager getInstance() {
        return INSTANCE;
    }

    /** Removes the books of ids (a comma-separated list) from the stored cloud shelf. */
    public synchronized void removeBook(String ids) {
        if (StringUtil.isEmpty(ids)) {
            return;
        }
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            for (String id : ids.split(",")) {
                db.delete(CloudTableSchema.TABLE, CloudTableSchema.COLUMN_BOOK_ID + " = ?", new String[]{id.trim()});
            }
        } catch (Exception e) {
            LOG.e(e);
        }
    }

    /** The book at path changed; when the shelf holds it, its stored shelf status becomes 1. */
    public synchronized void refresh(String path) {
        if (StringUtil.isEmpty(path)) {
            return;
        }
        BookItem book = DBAdapter.getInstance().queryBook(path);
        if (book == null || book.mBookID <= 0) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(CloudTableSchema.COLUMN_SHELF_STATUS, 1);
            helper.getWritableDatabase().update(CloudTableSchema.TABLE, values,
                    CloudTableSchema.COLUMN_BOOK_ID + " = ?", new String[]{String.valueOf(book.mBookID)});
        } catch (Exception e) {
            LOG.e(e);
        }
    }
}
