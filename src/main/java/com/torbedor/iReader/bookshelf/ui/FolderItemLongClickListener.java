/*
 * On long press, starts a drag in the folder from the last recorded down point, downX and downY.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.tools.Util;

class FolderItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ViewGridFolder folder;

	FolderItemLongClickListener(ViewGridFolder viewgridfolder) {
		folder = viewgridfolder;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l) {
		boolean flag = true;
		// During a quick click the press is refused, returning false, before any touch state is
		// touched.
		if (Util.inQuickClick()) {
			flag = false;
			return flag;
		}
		// The touch state is reset before the checks, so a rejected long press also clears it.
		folder.resetTouch();
		// Returning false leaves the event unconsumed when drags are locked or the pressed cell is
		// not the visible, selected one.
		if (folder.dragLocked || folder.selectedPosition != i || folder.selectedPosition > folder.getLastVisiblePosition() || folder.selectedPosition < folder.getFirstVisiblePosition())
			return false;
		else {
			ViewGridFolder.startDragAt(folder, folder.downX, folder.downY);
			return true;
		}
	}

}
