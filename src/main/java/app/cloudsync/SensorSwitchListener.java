package app.cloudsync;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.bookshelf.ui.BookSHUtil;
import com.torbedor.iReader.bookshelf.ui.ShelfItem;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import model.BookItemInfo;

/**
 * The shelf as the book database holds it, read by load(): its places in shelf order, or last read
 * first under the shelf's time sort (books and folders), the folders, each folder's books (by folder
 * name, which is also the folder's cloud key), and every book; an audio book is marked as playing
 * when the player plays it.
 */
class SensorSwitchListener {

    final CopyOnWriteArrayList<BookItemInfo> books = new CopyOnWriteArrayList<BookItemInfo>();
    private final CopyOnWriteArrayList<BookshelfSync.ShelfEntry> shelfItems = new CopyOnWriteArrayList<BookshelfSync.ShelfEntry>();
    private final CopyOnWriteArrayList<BookshelfSync.ShelfEntry> folderItems = new CopyOnWriteArrayList<BookshelfSync.ShelfEntry>();
    private final ConcurrentHashMap<String, CopyOnWriteArrayList<BookItemInfo>> folderBooks =
            new ConcurrentHashMap<String, CopyOnWriteArrayList<BookItemInfo>>();

    synchronized void load() {
        books.clear();
        shelfItems.clear();
        folderItems.clear();
        folderBooks.clear();
        DBAdapter db = DBAdapter.getInstance();
        Cursor cursor = null;
        try {
            // a place's reading time is its book's, or a folder's last read book's
            cursor = db.rawQuery("select s.*, (select max(b.readlasttime) from " + DBAdapter.TABLE_BOOK + " b join "
                            + DBAdapter.TABLE_SHELF_ITEM + " f on f.shelfItemId=b.id where f._id=s._id or f.shelfItemType=?"
                            + " and f.shelfItemClass=s.shelfItemClass) as readTime from " + DBAdapter.TABLE_SHELF_ITEM
                            + " s where shelfItemType in (?,?,?) order by " + (BookSHUtil.isTimeSort() ? "readTime desc, " : "")
                            + "shelfItemOrder",
                    new String[]{String.valueOf(DBAdapter.SHELF_TYPE_BOOK_IN_FOLDER), String.valueOf(DBAdapter.SHELF_TYPE_BOOK),
                            String.valueOf(DBAdapter.SHELF_TYPE_FOLDER), String.valueOf(DBAdapter.SHELF_TYPE_MAGAZINE)});
            while (cursor.moveToNext()) {
                ShelfItem item = new ShelfItem();
                item.id = cursor.getLong(cursor.getColumnIndex("shelfItemId"));
                item.type = cursor.getInt(cursor.getColumnIndex("shelfItemType"));
                item.className = cursor.getString(cursor.getColumnIndex("shelfItemClass"));
                item.folderKey = item.className;
                item.order = cursor.getInt(cursor.getColumnIndex("shelfItemOrder"));
                item.orderInFolder = cursor.getInt(cursor.getColumnIndex("shelfItemOrderInFolder"));
                BookshelfSync.ShelfEntry entry = new BookshelfSync.ShelfEntry();
                entry.itemInfo = item;
                if (item.type == DBAdapter.SHELF_TYPE_FOLDER) {
                    folderItems.add(entry);
                    loadFolderBooks(item.folderKey);
                } else {
                    entry.book = readBook(item.id);
                    if (entry.book == null) {
                        continue;
                    }
                    addBook(entry.book);
                }
                shelfItems.add(entry);
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            Util.close(cursor);
        }
    }

    private BookItemInfo readBook(long id) {
        Cursor cursor = null;
        try {
            cursor = DBAdapter.getInstance().rawQuery("select * from " + DBAdapter.TABLE_BOOK + " where id=?",
                    new String[]{String.valueOf(id)});
            return cursor.moveToFirst() ? DBAdapter.getInstance().creatHolder(cursor) : null;
        } finally {
            Util.close(cursor);
        }
    }

    private void addBook(BookItemInfo book) {
        new VoiceStateTask(this, book).run();
    }

    /** Reads the folder's books again (its held list is replaced). */
    synchronized CopyOnWriteArrayList<BookItemInfo> loadFolderBooks(String key) {
        CopyOnWriteArrayList<BookItemInfo> list = new CopyOnWriteArrayList<BookItemInfo>();
        CopyOnWriteArrayList<BookItemInfo> old = key == null ? null : folderBooks.get(key);
        if (old != null) {
            books.removeAll(old);
        }
        Cursor cursor = null;
        try {
            cursor = DBAdapter.getInstance().queryShelfItemBooks(key, null, null);
            while (cursor.moveToNext()) {
                BookItemInfo book = DBAdapter.getInstance().creatHolder(cursor);
                list.add(book);
                addBook(book);
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            Util.close(cursor);
        }
        if (key != null) {
            folderBooks.put(key, list);
        }
        return list;
    }

    CopyOnWriteArrayList<BookshelfSync.ShelfEntry> getShelfItems() {
        return shelfItems;
    }

    CopyOnWriteArrayList<BookshelfSync.ShelfEntry> getFolderItems() {
        return folderItems;
    }

    ConcurrentHashMap<String, CopyOnWriteArrayList<BookItemInfo>> getFolderBookMap() {
        return folderBooks;
    }

    CopyOnWriteArrayList<BookItemInfo> getAllBooks() {
        return books;
    }

    int getBookCount() {
        return books.size();
    }
}
