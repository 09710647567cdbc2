/*
 * Opens the tapped bookmark's chapter and page in the cartoon reader, then closes the chapter
 * activity; rows whose view carries no BookMark tag are ignored.
 */
package com.torbedor.iReader.cartoon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.read.Book.BookMark;

/**
 * 书签点击监听
 */
class BookmarkClickListener implements AdapterView.OnItemClickListener {
	final ActivityCartoonChapters activity;

	BookmarkClickListener(ActivityCartoonChapters activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		BookMark book = (BookMark) convertView.getTag(R.id.tag_key);
		if (book != null) {
			int[] poss = CartoonBookUtil.parseOpenPosition(book.mPositon);
			// activity.bookId must parse as an int, or parseInt throws NumberFormatException.
			CartoonBookUtil.openCartoon(Integer.parseInt(activity.bookId), poss[0], poss[1]);
			activity.finish();
		}
	}
}
