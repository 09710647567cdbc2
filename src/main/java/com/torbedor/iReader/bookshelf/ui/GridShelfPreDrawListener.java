/*
 * One-shot pre-draw hook for the shelf. On the first frame after layout it removes itself and sets
 * selectedPosition to the given position. When the shelf holds more than one item, it also
 * animates items from the last visible position to that position.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.ViewTreeObserver;

import app.cloudsync.BookshelfSync;

class GridShelfPreDrawListener implements android.view.ViewTreeObserver.OnPreDrawListener {
	final ViewGridBookShelf shelf;
	final android.view.ViewTreeObserver observer;
	final int position;

	GridShelfPreDrawListener(ViewGridBookShelf viewgridbookshelf, ViewTreeObserver viewtreeobserver, int i) {
		shelf = viewgridbookshelf;
		observer = viewtreeobserver;
		position = i;
	}

	@Override
	public boolean onPreDraw() {
		int curDrawEndPos;
		observer.removeOnPreDrawListener(this);
		shelf.selectedPosition = position;
		curDrawEndPos = shelf.getLastVisiblePosition();
		// With one item or none, selectedPosition is still set but no animation runs.
		if (BookshelfSync.getInstance().getShelfItemCount() > 1)
			shelf.animateItems(curDrawEndPos, shelf.selectedPosition);
		return true;
	}

}
