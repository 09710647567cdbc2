/*
 * Reads shelf layout entries (id, type, order, order within a folder, and class) from a database
 * cursor. Column indexes are resolved once in the constructor. Book columns are looked up too, but
 * getShelfItem reads only the shelf-item ones. A null cursor is treated as one placeholder entry
 * of type 5.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.content.Context;
import android.database.Cursor;

/**
 * 数据库读取器
 */
public class ShelfItemCursor {
    protected int coverPathColumn;

    protected int nameColumn;
    protected int typeColumn;
    protected int pathColumn;
    protected int readPositionColumn;
    protected int readPercentColumn;

    protected int readSummaryColumn;
    protected int idColumn;
    protected int bookIdColumn;

    protected int newChapterCountColumn;
    protected int coverUseDefColumn;
    protected int authorColumn;
    protected Cursor cursor;
    protected int pageRows;
    protected int pageColumns;
    private int classColumn;

    private int shelfItemIdColumn;
    private int shelfItemTypeColumn;
    private int shelfItemOrderColumn;
    private int shelfItemOrderInFolderColumn;
    private int shelfItemClassColumn;

    /**
     * The context is not used; this delegates to the cursor-only constructor.
     */
    public ShelfItemCursor(Context context, Cursor cur) {
        this(cur);
    }

    public ShelfItemCursor(Cursor cur) {
        cursor = cur;
        if (cursor != null) {
            // getColumnIndex returns -1 for a missing column, and reading such a column later
            // throws; getShelfItem catches that and returns null.
            nameColumn = cursor.getColumnIndex("name");
            idColumn = cursor.getColumnIndex("_id");
            coverPathColumn = cursor.getColumnIndex("coverpath");
            typeColumn = cursor.getColumnIndex("type");
            coverUseDefColumn = cursor.getColumnIndex("coverusedef");
            pathColumn = cursor.getColumnIndex("path");
            bookIdColumn = cursor.getColumnIndex("bookid");
            newChapterCountColumn = cursor.getColumnIndex("newchapcount");
            authorColumn = cursor.getColumnIndex("author");
            readSummaryColumn = cursor.getColumnIndex("readsummary");
            readPercentColumn = cursor.getColumnIndex("readpercent");
            readPositionColumn = cursor.getColumnIndex("readposition");
            classColumn = cursor.getColumnIndex("class");
            shelfItemIdColumn = cursor.getColumnIndex("shelfItemId");
            shelfItemTypeColumn = cursor.getColumnIndex("shelfItemType");
            shelfItemOrderColumn = cursor.getColumnIndex("shelfItemOrder");
            shelfItemOrderInFolderColumn = cursor.getColumnIndex("shelfItemOrderInFolder");
            shelfItemClassColumn = cursor.getColumnIndex("shelfItemClass");
        }
    }

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * A null cursor reports 1 so that the single placeholder item from getShelfItem can be shown.
     */
    public int getCount() {
        if (cursor != null)
            return cursor.getCount();
        else
            return 1;
    }

    public ShelfItem getShelfItem(int index) {
        if (cursor == null) {
            ShelfItem item = new ShelfItem();
            item.type = 5;
            return item;
        } else {
            // Out-of-range indexes clamp to the last row; for example, 3 rows with index 7 reads
            // row 2. On an empty cursor this clamps to -1, the move fails, and the result is null.
            if (index >= cursor.getCount()) {
                index = cursor.getCount() - 1;
            }
            // The cursor's position is shared, so each call moves it; callers must not rely on
            // where it was left.
            boolean isGotoSuc = cursor.moveToPosition(index);
            try {
                if (isGotoSuc) {
                    ShelfItem shelfItem = new ShelfItem();
                    shelfItem.id = cursor.getInt(shelfItemIdColumn);
                    shelfItem.type = cursor.getInt(shelfItemTypeColumn);
                    shelfItem.order = cursor.getInt(shelfItemOrderColumn);
                    shelfItem.orderInFolder = cursor.getInt(shelfItemOrderInFolderColumn);
                    shelfItem.className = cursor.getString(shelfItemClassColumn);
                    return shelfItem;
                }
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

}
