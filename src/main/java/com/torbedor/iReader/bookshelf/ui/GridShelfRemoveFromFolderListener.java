/*
 * On action 2, puts the dragged book into the drop view's folder at one below
 * queryFirstInFolderOrder. It then raises shelfItemOrderInFolder by one for every other item in
 * that folder, all while holding the DBAdapter lock. Finally it finishes through
 * finishDropFromFolder.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.database.Cursor;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.tools.Util;

import model.BookItemInfo;
import callback.ActionCallback;

class GridShelfRemoveFromFolderListener implements ActionCallback {
	final BookImageView view;
	final ViewGridBookShelf shelf;

	GridShelfRemoveFromFolderListener(ViewGridBookShelf viewgridbookshelf, BookImageView bookimageview) {
		shelf = viewgridbookshelf;
		view = bookimageview;
	}

	@Override
	public void onAction(int action) {
		switch (action) {
		case 1:
			break;

		case 2:
			BookItemInfo item = shelf.dragBookItem;
			if (item != null)
				synchronized (DBAdapter.getInstance()) {
					DBAdapter.getInstance().updateBookClass(item.id, view.getFolderName());
					// The order is read after the class update, so the query already counts the
					// dragged book as part of the folder.
					int firstOrder = DBAdapter.getInstance().queryFirstInFolderOrder(view.getFolderName());
					DBAdapter.getInstance().updateShelfItemAll(item.id, view.getFolderName(), firstOrder - 1, -1, 3);
					Cursor cursor = DBAdapter.getInstance().queryShelfInFolderItemsByClass(view.getFolderName());
					// shift every other item in the folder one place back
					while (cursor.moveToNext()) {
						// The id is read with getInt and widened to long. The dragged book is
						// skipped so that its new order is not raised too.
						long id = cursor.getInt(cursor.getColumnIndex("shelfItemId"));
						if (id == item.id)
							continue;
						int order = cursor.getInt(cursor.getColumnIndex("shelfItemOrderInFolder"));
						// For example, an item at order 3 moves to order 4.
						DBAdapter.getInstance().updateShelfOrderInFolder(id, order + 1);
					}
					Util.close(cursor);
				}
			// This runs even when no book was dragged, so the drop always finishes.
			ViewGridBookShelf.finishDropFromFolder(shelf, view);
			break;
		}
	}

}
