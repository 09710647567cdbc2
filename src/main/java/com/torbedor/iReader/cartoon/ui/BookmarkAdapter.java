/*
 * Shows one book's bookmarks in a list. setBookmarks swaps in the data and refreshes the list.
 * getView splits each mark's stored position into a chapter and a page number. For the title it
 * uses the mark's summary, then the chapter name from a page model loaded from that chapter's head
 * file, then a numbered format string. Each row view carries its BookMark under R.id.tag_key so
 * the click listeners can read it back.
 */
package com.torbedor.iReader.cartoon.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cartoon.CartoonPageModel;
import com.torbedor.iReader.read.Book.BookMark;

import cartoon.BookLoadCanceller;

import java.util.List;

public class BookmarkAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Id of the book whose chapter head files are read when a bookmark has no summary.
	 */
	private String bookId;

	/**
	 * Null until setBookmarks is first called, and getCount reports zero until then.
	 */
	private List<BookMark> bookmarks;

	public BookmarkAdapter(Context context, String bookId) {
		this.context = context;
		this.bookId = bookId;
	}

	/**
	 * 设置书签数据
	 */
	public void setBookmarks(List<BookMark> data) {
		this.bookmarks = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (bookmarks == null) {
			return 0;
		}
		return bookmarks.size();
	}

	@Override
	public Object getItem(int position) {
		if (position < 0 || bookmarks == null || position >= bookmarks.size()) {
			return null;
		}
		return bookmarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (position < 0 || bookmarks == null || position >= bookmarks.size()) {
			return 0;
		}
		// The id is the mark's mBookID, not its position, so rows need not get distinct ids.
		return bookmarks.get(position).mBookID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookmarkViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.cartoon_bookmark_item, null);

			holder = new BookmarkViewHolder();
			holder.chapterText = (TextView) convertView.findViewById(R.id.cartoon_bookmark_chap);
			holder.pageText = (TextView) convertView.findViewById(R.id.cartoon_bookmark_page);

			// The holder goes in the plain tag and the bookmark goes under R.id.tag_key, so the
			// two tags do not overwrite each other.
			convertView.setTag(holder);
		} else {
			holder = (BookmarkViewHolder) convertView.getTag();
		}
		// No bounds check here, so position must be below getCount.
		BookMark mark = bookmarks.get(position);
		// The parsed array is used as chapter at index 0 and page at index 1.
		int openPosArr[] = CartoonBookUtil.parseOpenPosition(mark.mPositon);
		String summary = mark.mSummary;
		if (summary == null || "".equals(summary)) {
			String filePath = PATH.getCartoonPaintHeadPath(bookId, String.valueOf(openPosArr[0]));
			// The found title is not written back to the mark, so this file lookup repeats each
			// time the row is bound.
			CartoonPageModel pageModel = BookLoadCanceller.getInstance().loadPageModel(filePath);
			if (pageModel != null) {
				// 先取paint中保存的章节名字
				summary = pageModel.chapterName;
			} else {
				// 只能用传统的第*章方式显示了
				summary = String.format(APP.getString(R.string.cartoon_read_bookmark_chapter), openPosArr[0]);
			}
		}
		holder.chapterText.setText(summary);
		holder.pageText.setText(String.format(APP.getString(R.string.cartoon_read_bookmark_page), openPosArr[1]));
		// 将书签的bean绑定到view上,方便后续操作
		convertView.setTag(R.id.tag_key, mark);
		return convertView;
	}

	private class BookmarkViewHolder {
		TextView chapterText;
		TextView pageText;
	}
}
