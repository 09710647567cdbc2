/*
 * On action 2, moves the dragged shelf book into the folder shown by the drop view and then
 * finishes the drop. Other actions do nothing.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.torbedor.iReader.DB.DBAdapter;

import model.BookItemInfo;
import callback.ActionCallback;

class GridShelfMoveToFolderListener implements ActionCallback {
	final BookImageView view;
	final ViewGridBookShelf shelf;

	GridShelfMoveToFolderListener(ViewGridBookShelf viewgridbookshelf, BookImageView bookimageview) {
		shelf = viewgridbookshelf;
		view = bookimageview;
	}

	@Override
	public void onAction(int action) {
		switch (action) {
		default:
			break;

		case 2:
			BookItemInfo item = shelf.dragBookItem;
			if (item != null) {
				DBAdapter.getInstance().updateBookClass(item.id, view.getFolderName());
				int firstOrder = DBAdapter.getInstance().queryFirstInFolderOrder(view.getFolderName());
				// The new order is one below the value queryFirstInFolderOrder returns; for
				// example, 5 gives 4.
				DBAdapter.getInstance().updateShelfItemAll(item.id, view.getFolderName(), firstOrder - 1, -1, 3);
			}
			// The drop is finished even when no book was being dragged.
			ViewGridBookShelf.finishDropFromShelf(shelf, view);
			break;
		}
	}
}
