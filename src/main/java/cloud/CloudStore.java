package cloud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.List;

import app.cloud.CloudDbHelper;
import app.cloud.CloudTableSchema;

/**
 * The cloud shelf kept on the device (cloud.db), so it shows and searches without the network.
 * Each account keeps its own: books are saved to, counted and listed from the signed-in account's
 * shelf. A saved book replaces the stored one with the same id; lists come newest bought first.
 */
public final class CloudStore {

    private static volatile CloudStore sInstance;

    private final CloudDbHelper mHelper = new CloudDbHelper();

    private CloudStore() {
    }

    public static CloudStore getInstance() {
        if (sInstance == null) {
            synchronized (CloudStore.class) {
                if (sInstance == null) {
                    sInstance = new CloudStore();
                }
            }
        }
        return sInstance;
    }

    public synchronized void save(List<CloudBook> books) {
        if (books == null || books.isEmpty()) {
            return;
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (CloudBook book : books) {
                ContentValues values = new ContentValues();
                values.put(CloudTableSchema.COLUMN_BOOK_ID, book.bookId);
                values.put(CloudTableSchema.COLUMN_BOOK_NAME, book.bookName);
                values.put(CloudTableSchema.COLUMN_AUTHOR, book.author);
                values.put(CloudTableSchema.COLUMN_TYPE, book.bookType);
                values.put(CloudTableSchema.COLUMN_BUY_TIME, book.buyTime);
                values.put(CloudTableSchema.COLUMN_PINYIN, book.pinyin);
                values.put(CloudTableSchema.COLUMN_SHELF_STATUS, book.shelfStatus);
                values.put(CloudTableSchema.COLUMN_USER, PluginRely.getUserName());
                db.insertWithOnConflict(CloudTableSchema.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            db.endTransaction();
        }
    }

    public synchronized int getCount() {
        Cursor cursor = null;
        try {
            cursor = mHelper.getReadableDatabase().rawQuery("select count(*) from " + CloudTableSchema.TABLE
                    + " where " + CloudTableSchema.COLUMN_USER + " = ?", new String[]{PluginRely.getUserName()});
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            LOG.e(e);
            return 0;
        } finally {
            Util.close(cursor);
        }
    }

    /** The stored books whose name or author contains keyword. */
    public synchronized List<CloudBook> search(String keyword) {
        String like = "%" + keyword + "%";
        return query(CloudTableSchema.COLUMN_USER + " = ? and (" + CloudTableSchema.COLUMN_BOOK_NAME + " like ? or "
                + CloudTableSchema.COLUMN_AUTHOR + " like ?)", new String[]{PluginRely.getUserName(), like, like}, null);
    }

    /** One page (0-based) of pageSize stored books. */
    public synchronized List<CloudBook> getPage(int page, int pageSize) {
        return query(CloudTableSchema.COLUMN_USER + " = ?", new String[]{PluginRely.getUserName()}, (page * pageSize) + "," + pageSize);
    }

    private List<CloudBook> query(String where, String[] args, String limit) {
        List<CloudBook> books = new ArrayList<CloudBook>();
        Cursor cursor = null;
        try {
            cursor = mHelper.getReadableDatabase().query(CloudTableSchema.TABLE, null, where, args, null, null,
                    CloudTableSchema.COLUMN_BUY_TIME + " desc", limit);
            while (cursor.moveToNext()) {
                CloudBook book = new CloudBook();
                book.bookId = cursor.getInt(cursor.getColumnIndex(CloudTableSchema.COLUMN_BOOK_ID));
                book.bookName = cursor.getString(cursor.getColumnIndex(CloudTableSchema.COLUMN_BOOK_NAME));
                book.author = cursor.getString(cursor.getColumnIndex(CloudTableSchema.COLUMN_AUTHOR));
                book.bookType = cursor.getInt(cursor.getColumnIndex(CloudTableSchema.COLUMN_TYPE));
                book.buyTime = cursor.getLong(cursor.getColumnIndex(CloudTableSchema.COLUMN_BUY_TIME));
                book.pinyin = cursor.getString(cursor.getColumnIndex(CloudTableSchema.COLUMN_PINYIN));
                book.shelfStatus = cursor.getInt(cursor.getColumnIndex(CloudTableSchema.COLUMN_SHELF_STATUS));
                books.add(book);
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            Util.close(cursor);
        }
        return books;
    }
}
