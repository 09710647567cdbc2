/*
 * Passes a long-pressed bookmark to the activity's bookmark menu.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.read.Book.BookMark;

/**
 * 书签长按监听
 */
class BookmarkLongClickListener implements AdapterView.OnItemLongClickListener {
	final ActivityCartoonChapters activity;

	BookmarkLongClickListener(ActivityCartoonChapters activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		BookMark bookmark = (BookMark) view.getTag(R.id.tag_key);
		if (bookmark != null) {
			activity.showBookmarkMenu(bookmark);
		}
		// Returns true even when the view has no bookmark, so the long press is always consumed
		// and no item click follows.
		return true;
	}
}
