package com.torbedor.iReader.bookshelf.ui;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

/**
 * Renames an opened folder when the edit of its name is done: its books and its shelf place take
 * the new name. An empty name, an unchanged one or one another folder has keeps the old name.
 */
class FolderEditHandler {
    final BookShelfFragment shelf;

    FolderEditHandler(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    void finishEdit(ViewGridFolder folder) {
        folder.setEditing(false);
        shelf.mFolderTitle.setFocusable(false);
        String oldName = folder.className;
        String newName = shelf.mFolderTitle.getText().toString().trim();
        if (TextUtils.isEmpty(newName) || newName.equals(oldName)) {
            shelf.mFolderTitle.setText(oldName);
            return;
        }
        if (DBAdapter.getInstance().queryIfExisClassNameFolder(newName)) {
            APP.showToast(APP.getString(R.string.shelf_folder_exists));
            shelf.mFolderTitle.setText(oldName);
            return;
        }
        synchronized (DBAdapter.getInstance()) {
            DBAdapter.getInstance().beginTransaction();
            Cursor cursor = DBAdapter.getInstance().queryShelfInFolderItemsByClass(oldName);
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndex("shelfItemId"));
                    int order = cursor.getInt(cursor.getColumnIndex("shelfItemOrderInFolder"));
                    DBAdapter.getInstance().updateBookClass(id, newName);
                    DBAdapter.getInstance().updateShelfItemAll(id, newName, order, -1, DBAdapter.SHELF_TYPE_BOOK_IN_FOLDER);
                }
            } finally {
                Util.close(cursor);
            }
            ContentValues values = new ContentValues();
            values.put("shelfItemClass", newName);
            DBAdapter.getInstance().update(DBAdapter.TABLE_SHELF_ITEM, values,
                    "shelfItemType=" + DBAdapter.SHELF_TYPE_FOLDER + " and shelfItemClass=?", new String[]{oldName});
            DBAdapter.getInstance().setTransactionSuccessful();
            DBAdapter.getInstance().endTransaction();
        }
        folder.className = newName;
        shelf.reloadShelf(true);
    }
}
