/*
 * Turns a tap in the folder grid into action 1 on the folder's item listener. This happens only
 * for the cell at selectedPosition and only while that cell is visible; taps on other cells do
 * nothing.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final ViewGridFolder folder;

	FolderItemClickListener(ViewGridFolder viewgridfolder) {
		folder = viewgridfolder;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		if (folder.selectedPosition == i && folder.selectedPosition <= folder.getLastVisiblePosition() && folder.selectedPosition >= folder.getFirstVisiblePosition() && folder.itemClickListener != null)
			folder.itemClickListener.onItemAction(view, 1);
		return;
	}
}
