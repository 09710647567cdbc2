/*
 * Copies the old book list into the shelf-item table once, the first time the shelf runs after
 * that table is missing. initShelfItems checks a saved flag and whether the table already exists,
 * and only then runs migrateShelfItems, optionally followed by BookshelfSync.invalidate.
 * migrateShelfItems reads every book, newest read first, and writes shelf rows: loose books as
 * type 1 or 5, each new folder as type 2, and each book inside a folder as type 3 with its own
 * order within that folder.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.tools.LOG;

import java.util.LinkedHashMap;

import app.cloudsync.BookshelfSync;

public class ShelfItemMigration {
    public void migrateShelfItems() {
        // If the table cannot be created, the method stops without setting the flag, so a later
        // initShelfItems call will try again.
        if (!DBAdapter.getInstance().createShelfItem()) {
            return;
        }
        // The flag is set before any rows are copied, so a failure during the copy still leaves it
        // set.
        SPHelperTemp.getInstance().setBoolean("bookshelfItemCreate", true);
        // Maps each folder name to the last in-folder order given to one of its books.
        LinkedHashMap<String, Integer> categoryMap = new LinkedHashMap<String, Integer>();
        Cursor categoryCursor = null;
        try {
            String sql = "select * from booklist order by readlasttime desc";
            categoryCursor = DBAdapter.getInstance().execRawQuery(sql);
            int categoryOrder = 0;
            ContentValues otherCat = new ContentValues();
            if (categoryCursor != null && categoryCursor.getCount() > 0) {
                // Loose books and folders share one counter starting above 1000000, so they are
                // ordered together by last read time, newest first.
                categoryOrder = 1000000;
                while (categoryCursor.moveToNext()) {
                    String className = categoryCursor.getString(categoryCursor.getColumnIndex("class"));
                    // Books with an empty class or one of three fixed class names stay loose on
                    // the shelf instead of going into a folder.
                    if (TextUtils.isEmpty(className) || "\u5168\u90e8\u56fe\u4e66".equals(className) || "0".equals(className) || "\u4e66\u67b6".equals(className)) {
                        int bookId = categoryCursor.getInt(categoryCursor.getColumnIndex("id"));
                        int bookType = categoryCursor.getInt(categoryCursor.getColumnIndex("type"));
                        // A book that already has a shelf row is skipped, so its loose entry is
                        // not written twice.
                        if (!DBAdapter.getInstance().queryShelfItemIsExistById(bookId)) {
                            otherCat.put("shelfItemId", bookId);
                            otherCat.put("shelfItemClass", "\u4e66\u67b6");
                            // Type-13 books become type-5 rows with a fixed order of 100000000 and
                            // do not advance the counter.
                            if (bookType == 13) {
                            	DBAdapter.getInstance().insertShelfItem(bookId, 5, 100000000, -1, "\u4e66\u67b6");
							}else {
								categoryOrder++;
								DBAdapter.getInstance().insertShelfItem(bookId, 1, categoryOrder, -1, "\u4e66\u67b6");	
							}
                        }
                    } else {
                    	// The first book seen in a folder also creates that folder's type-2 row,
                    	// which takes the next shared order.
                    	if (!categoryMap.containsKey(className)) {
                            categoryOrder++;
                            DBAdapter.getInstance().insertShelfItem(-1L, 2, categoryOrder, -1, className);
                        }
                        int id = categoryCursor.getInt(categoryCursor.getColumnIndex("id"));
                        String cateName = categoryCursor.getString(categoryCursor.getColumnIndex("class"));
                        // Example: books A (loose), B and C (folder X), read in that order, give A
                        // order 1000001, folder X order 1000002, B in-folder order 1000000 and C
                        // 1000001.
                        int itemOrder = categoryMap.get(className) == null ? 1000000 : categoryMap.get(className) + 1;
                        DBAdapter.getInstance().insertShelfItem(id, 3, -1,
                                itemOrder, cateName);
                        categoryMap.put(className, itemOrder);
                    }
                }
            }
        } catch (Exception e) {
            LOG.e(e);
        } finally {
            if (categoryCursor != null) {
                categoryCursor.close();
            }
        }
    }

    public static void initShelfItems(boolean needSync) {
        // Once the flag is set, the table check and the migration never run again.
        if (SPHelperTemp.getInstance().getBoolean("bookshelfItemCreate", false)) {
            return;
        }
        if (DBAdapter.getInstance().queryShelfItemTableExist()) {
            // An existing table is taken as already migrated, so only the flag is set.
            SPHelperTemp.getInstance().setBoolean("bookshelfItemCreate", true);
        } else {
            ShelfItemMigration migration = new ShelfItemMigration();
            migration.migrateShelfItems();
            // invalidate is called only when the caller asks for it through needSync.
            if (needSync) {
                BookshelfSync.getInstance().invalidate();
            }
        }
    }
}
