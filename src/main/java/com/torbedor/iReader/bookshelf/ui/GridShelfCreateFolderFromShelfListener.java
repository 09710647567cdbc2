/*
 * Handles a book dragged from a folder and dropped onto a shelf book. On action 2 it reads the
 * target book's shelf order, picks the first folder name not yet in the database (the localized
 * folder label plus a number), and moves both books into that folder in one transaction. The
 * folder is inserted at the target's old order. It then drops the target's cached shelf state and
 * finishes through finishDropFromFolder. Actions 1 and others do nothing.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;

import model.BookItemInfo;
import callback.ActionCallback;

class GridShelfCreateFolderFromShelfListener implements ActionCallback {
    final BookImageView view;

	final ViewGridBookShelf shelf;

	GridShelfCreateFolderFromShelfListener(ViewGridBookShelf viewgridbookshelf, BookImageView bookimageview) {
		shelf = viewgridbookshelf;
		view = bookimageview;
	}

	@Override
	public void onAction(int i) {
		switch (i) {
		default:
			break;

		case 1:
			break;

		case 2:
			BookItemInfo draggedBook;
			BookItemInfo targetBook;
			int targetOrder;
			draggedBook = shelf.dragBookItem;
			targetBook = view.getBook(0);
			// With no book under the drop view, nothing is written and the drop is not finished.
			if (targetBook == null)
				return;
			targetOrder = DBAdapter.getInstance().queryShelfOrderById(targetBook.id);
			if (draggedBook != null) {
				// find the first unused folder name
				int k = 1;
				// Suffixes are tried from 1 upward, for example "label1" then "label2". If every
				// suffix below 10000 is taken, k stays 1.
				for (i = 1; i < 10000; i++) {
					if (DBAdapter.getInstance().queryIfExisClassNameFolder((new StringBuilder()).append(APP.getString(R.string.bksh_folder)).append(i).toString()) == false) {
						k = i;
						break;
					}
				}

				String s = (new StringBuilder()).append(APP.getString(R.string.bksh_folder)).append(k).toString();
				// Locking on the DBAdapter singleton keeps other blocks that synchronize on it
				// from running during this transaction.
				synchronized (DBAdapter.getInstance()) {
					DBAdapter.getInstance().beginTransaction();
					DBAdapter.getInstance().updateBookClass(draggedBook.id, s);
					DBAdapter.getInstance().updateBookClass(targetBook.id, s);
					DBAdapter.getInstance().updateShelfItemAll(draggedBook.id, s, 1000000, -1, 3);
					DBAdapter.getInstance().updateShelfItemAll(targetBook.id, s, 1000001, -1, 3);
					// The folder takes the target's former shelf order.
					DBAdapter.getInstance().insertShelfItemFolder(s, targetOrder);
					DBAdapter.getInstance().setTransactionSuccessful();
					DBAdapter.getInstance().endTransaction();
				}
			}
			// targetBook is non-null here, because the null case returned above.
			if (targetBook != null)
				BookShelfStateHolder.getInstance().remove(Long.valueOf(targetBook.id));
			ViewGridBookShelf.finishDropFromFolder(shelf, view);
			break;
		}
	}
}
