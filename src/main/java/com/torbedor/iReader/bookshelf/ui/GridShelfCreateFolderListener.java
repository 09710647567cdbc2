/*
 * Creates a folder when a book dragged on the shelf is dropped onto another shelf book. On action
 * 2, if a book is being dragged, it finds the first free numbered folder name and moves both books
 * into that folder. It inserts the folder at the order the drop view's book held, all in one
 * database transaction. Afterward it clears that book's cached state, finishes through
 * finishDropFromShelf and adds feature task 2 to TaskMgr. The drop is finished even when nothing
 * was dragged.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.task.TaskMgr;

import model.BookItemInfo;
import callback.ActionCallback;

class GridShelfCreateFolderListener implements ActionCallback {
	final BookImageView view;
	final ViewGridBookShelf shelf;

	GridShelfCreateFolderListener(ViewGridBookShelf viewgridbookshelf, BookImageView bookimageview) {
		shelf = viewgridbookshelf;
		view = bookimageview;
	}

	@Override
	public void onAction(int action) {
		switch (action) {
		default:
			break;

		case 2:

			BookItemInfo dest = shelf.dragBookItem;
			BookItemInfo source = view.getBook(0);
			// With no book under the drop view, there are no writes, no finish and no feature
			// task.
			if (source == null)
				return;
			int order = DBAdapter.getInstance().queryShelfOrderById(source.id);
			if (dest != null) {
				// find the first unused folder name
				int fIndex = 1;
				// Suffixes run from 1 upward until one is free. If every suffix below 0x186a0 is
				// taken, fIndex keeps 1.
				for (int j = 1; j < 0x186a0; j++) {
					if (DBAdapter.getInstance().queryIfExisClassNameFolder((new StringBuilder()).append(APP.getString(R.string.bksh_folder)).append(j).toString()) == false) {
						fIndex = j;
						break;
					}
				}

				String s = (new StringBuilder()).append(APP.getString(R.string.bksh_folder)).append(fIndex).toString();
				// The lock on the DBAdapter singleton stops other blocks synchronized on it from
				// interleaving with this transaction.
				synchronized (DBAdapter.getInstance()) {
					DBAdapter.getInstance().beginTransaction();
					// 先将要拖放的ITEM取出放入新创建的文件夹中
					DBAdapter.getInstance().updateBookClass(dest.id, s);
					// 本身所在的文件取出放入新创建的文件夹中
					DBAdapter.getInstance().updateBookClass(source.id, s);
					DBAdapter.getInstance().updateShelfItemAll(dest.id, s, 1000000, -1, 3);
					DBAdapter.getInstance().updateShelfItemAll(source.id, s, 1000001, -1, 3);
					// 插入文件夹本身
					DBAdapter.getInstance().insertShelfItemFolder(s, order);
					DBAdapter.getInstance().setTransactionSuccessful();
					DBAdapter.getInstance().endTransaction();
				}
			}

			// source is non-null here, because the null case returned earlier.
			if (source != null)
				BookShelfStateHolder.getInstance().remove(Long.valueOf(source.id));
			ViewGridBookShelf.finishDropFromShelf(shelf, view);
			TaskMgr.getInstance().addFeatureTask(2);
			break;

		case 1:
			break;
		}
	}
}
