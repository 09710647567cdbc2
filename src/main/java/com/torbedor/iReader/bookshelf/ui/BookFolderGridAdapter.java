/*
 * Fills a grid of folder tiles, each showing a folder's title, a label and up to four book covers
 * taken from the database. Folder names come from a ShelfItemCursor built over the cursor passed
 * to the constructor. When showAllItem is true, an extra first tile lists books without a
 * category, and every later position is shifted by one onto the folder list. Each getView call
 * runs its own book query and closes that cursor before returning. Selection and editing are not
 * supported here, so those interface methods do nothing or answer false.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.tools.Util;

import model.BookItemInfo;

public class BookFolderGridAdapter extends BaseAdapter implements ShelfAdapterControl {
    private ShelfItemCursor folderList;
    /**
     * When true, position 0 is the books-without-category tile and folderList indexes start at
     * position 1.
     */
    private boolean showAllItem;
    private Context context;

    public BookFolderGridAdapter(Context context, ViewGridMoveToFolder viewGrid, Cursor cursor, boolean showAllItem) {
        super();
        this.context = context;
        folderList = new ShelfItemCursor(this.context, cursor);
        this.showAllItem = showAllItem;
    }

    @Override
    @SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
        BookImageFolderView folderView = null;

        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            folderView = (BookImageFolderView) mInflater.inflate(R.layout.bookshelf_grid_folder_item, null);
        } else {
            folderView = (BookImageFolderView) convertView;
        }

        // A recycled convertView still holds the previous folder's title, label and covers, so it
        // is reset before rebinding.
        folderView.reset();

        Cursor bookList = null;
        if (showAllItem) {
            // Example with three folders and showAllItem on: getCount is 4, position 0 is the
            // uncategorised tile, and position 2 reads folderList index 1.
            if (position == 0) {
                bookList = DBAdapter.getInstance().queryAllBookWithoutCategory();
                folderView.setTitle(APP.getString(R.string.bksh_all_class));
                ShelfItemLabel shelfLabel = new ShelfItemLabel();
                shelfLabel.setName(context.getResources().getString(R.string.bookshelf__general__without_category));
                folderView.setLabel(shelfLabel);
            } else {
                ShelfItem shelfItem = folderList.getShelfItem(position - 1);
                folderView.setTitle(shelfItem.className);
                bookList = DBAdapter.getInstance().queryShelfItemBooks(shelfItem.className, null, null);
                ShelfItemLabel shelfLabel = new ShelfItemLabel();
                shelfLabel.setName(shelfItem.className);
                folderView.setLabel(shelfLabel);
            }
        } else {
            ShelfItem shelfItem = folderList.getShelfItem(position);
            folderView.setTitle(shelfItem.className);
            bookList = DBAdapter.getInstance().queryShelfItemBooks(shelfItem.className, null, null);
            ShelfItemLabel shelfLabel = new ShelfItemLabel();
            shelfLabel.setName(shelfItem.className);
            folderView.setLabel(shelfLabel);
        }

        // Covers are cleared even on a fresh view, so slots that are not filled below stay empty
        // rather than showing an earlier folder's books.
        folderView.clearCovers();
        folderView.setFolderMode(true);

        if (bookList != null) {
            BookItemInfo item = null;
            // At most four rows are read, one per cover slot; a folder with ten books shows only
            // the first four rows the query returns.
            for (int m = 0; m < 4; m++) {
                if (bookList.moveToNext()) {
                    item = DBAdapter.getInstance().creatHolder(bookList);

                    if (item != null) {
                        // For book type 5, the resource fields are read from the catalog row with
                        // the same id, before prepareBook and bindBook see the item.
                        if (item.bookType == 5) {
                            Cursor catalogCursor = null;
                            try {
                                // Any exception here is swallowed, so the item keeps whatever
                                // resource fields creatHolder gave it and the tile is still drawn.
                                catalogCursor = DBAdapter.getInstance().queryCatalogItemById(item.id);
                                if (catalogCursor.moveToFirst()) {
                                    item.resourceType = catalogCursor.getInt(catalogCursor.getColumnIndex("resource_type"));
                                    item.resourceName = catalogCursor.getString(catalogCursor.getColumnIndex("resource_name"));
                                    item.resourceId = catalogCursor.getInt(catalogCursor.getColumnIndex("resource_id"));
                                    item.resourceVersion = catalogCursor.getInt(catalogCursor.getColumnIndex("resource_version"));
                                }
                            } catch (Exception e) {
                            } finally {
                                Util.close(catalogCursor);
                            }
                        }

                        BookSHUtil.prepareBook(item);
                        folderView.bindBook(item);
                        // The loop counter is the cover slot: the m-th row read goes into slot m,
                        // 0 to 3.
                        switch (m) {
                            case 0:
                                folderView.setCover(context, 0, BitmapUtil2.getDefaultCover(item.bookType), item.coverPath, item.author, false,item.coverUrl,item.coverVersion);
                                break;
                            case 1:
                                folderView.setCover(context, 1, BitmapUtil2.getDefaultCover(item.bookType), item.coverPath, item.author, false,item.coverUrl,item.coverVersion);
                                break;
                            case 2:
                                folderView.setCover(context, 2, BitmapUtil2.getDefaultCover(item.bookType), item.coverPath, item.author, false,item.coverUrl,item.coverVersion);
                                break;
                            case 3:
                                folderView.setCover(context, 3, BitmapUtil2.getDefaultCover(item.bookType), item.coverPath, item.author, false,item.coverUrl,item.coverVersion);
                                break;
                        }
                    }
                } else {
                    // Runs once for each slot left after the cursor is used up, so a folder with
                    // one book posts three redraws.
                    folderView.postInvalidate();
                }
            }
        }

        // Each getView opens one book cursor and closes it here, so nothing holds a cursor between
        // calls.
        if (bookList != null) {
            bookList.close();
        }
        return folderView;
    }

    @Override
    public int getCount() {
        // The extra tile counts as one item, so an empty folder list still yields one cell in
        // all-items mode.
        if (showAllItem) {
            return folderList.getCount() + 1;
        } else {
            return folderList.getCount();
        }
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed as objects; callers work with positions only.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

        // Only non-null observers are passed to BaseAdapter.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Folder tiles here cannot be selected, so requests are ignored.
     */
    @Override
    public void selectItem(int position, boolean isSelected) {

    }

    @Override
    public boolean isItemSelected(int position) {
        return false;
    }

    @Override
    public boolean isItemEditable(int position) {
        return false;
    }

    @Override
    public int getItemCount() {
        // Same as getCount, including the extra all-items tile.
        return this.getCount();
    }
}
