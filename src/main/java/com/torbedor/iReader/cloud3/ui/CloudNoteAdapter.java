/*
 * Binds the user's cloud books into the list, tracks their bookshelf and download state, and runs
 * batch delete and batch add. bindItem resolves bookshelf membership from the database, sets the
 * time text, attaches select-mode or normal listeners, and loads the cover. onItemClicked derives
 * the status button's label, color and background from the download status and the bookshelf flag.
 * onDeleted builds comma lists of ids and positions for a NoteDeleteTask, and addToBookshelf hands
 * the whole list to a BookShelfInsertThread.
 */
package com.torbedor.iReader.cloud3.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.Device;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.iReader.ui.presenter.CloudPresenter;
import com.torbedor.iReader.ui.view.DrawableCover;

import bookfile.BookFileUtil;
import app.cloudsync.BookshelfSync;
import cloud.BookShelfInsertThread;
import cloudsync.NoteDeleteTask;
import download.BookDownloadManager;
import downloader.BookStatInfo;

public class CloudNoteAdapter extends CloudStoreAdapter<CloudBook> {
	BookShelfInsertThread addTask;

	NoteDeleteTask deleteTask;

	private NoteDeleteTask.DeleteCallback deleteCallback = new DeleteResultListener2(this);

	public CloudNoteAdapter(Context context) {
		super(context);
	}

	/**
	 * A linear scan that returns the first book whose file path equals the argument, or null when
	 * none matches.
	 */
	public CloudBook findByFilePath(String str) {
		int i = getCount();
		for (int j = 0; j < i; j++) {
			CloudBook book = getItemAt(j);
			if (book.getFilePath().equals(str))
				return book;
		}

		return null;
	}

	/**
	 * Counts books whose mIsInBookShelf flag is false, and returns 0 for a null list. For flags
	 * false, true, false the result is 2.
	 */
	public int countNotInBookshelf() {
		if (items == null)
			return 0;
		int i = items.size();
		int j = 0;
		for (int k = 0; k < i; k++) {
			CloudBook book = items.get(k);
			if (!book.mIsInBookShelf)
				j++;
		}

		return j;
	}

	@Override
	protected void bindItem(CloudStoreAdapter<CloudBook>.BookViewHolder holder, CloudBook book) {
		// Only a false flag triggers a lookup by bookId. A hit marks the book as on the bookshelf
		// and adopts the database file path only when it contains a dot.
		if (!book.mIsInBookShelf) {
			BookItem item = DBAdapter.getInstance().queryBookID(book.bookId);
			if (item != null) {
				book.mIsInBookShelf = true;
				if (item.mFile != null && item.mFile.contains("."))
					book.setFilePath(item.mFile);
			} else {
				book.mIsInBookShelf = false;
			}
		}

		holder.bindAuthor(book.author, CloudPresenter.searchKeyword);
		holder.bindName(PATH.getBookNameNoQuotation(book.getBookName()),
				CloudPresenter.searchKeyword);
		// Unlike the album adapter, buyTime is passed to setTime without scaling.
		now.setTime(book.buyTime);
		String str = dateFormat.format(now);
		if (selectMode) {
			holder.time.setText(str);
			if (book.mIsInBookShelf)
				holder.includeView.setVisibility(View.VISIBLE);
			else
				holder.includeView.setVisibility(View.INVISIBLE);
			holder.selectBox.setChecked(book.mSelect);
			holder.selectBox.setVisibility(View.VISIBLE);
			holder.selectBox.setOnClickListener(new NoteSelectClickListener(
					this, book));
			holder.status.setVisibility(View.GONE);
			holder.itemView.setOnClickListener(new BookSelectClickListener(
					this, book, holder));
		} else {
			String text = context.getResources().getString(
					R.string.cloud_buyBookTime);
			// narrow screens show only the date without the label
			String text_time = str;
			// On screens at least 720 pixels wide, the date is inserted into the cloud_buyBookTime
			// format string.
			if (metrics.widthPixels >= 720) {
				text_time = String.format(text, str);
			}
			holder.time.setText(text_time);

			holder.status.setVisibility(View.VISIBLE);
			// The status button's look is set by calling onItemClicked on it directly, before the
			// inherited itemClickListener is attached.
			onItemClicked(holder.status, book);
			holder.includeView.setVisibility(View.INVISIBLE);
			holder.selectBox.setVisibility(View.INVISIBLE);
			holder.selectBox.setChecked(false);
			holder.status.setTag(book);
			holder.status.setOnClickListener(itemClickListener);
			holder.itemView.setOnClickListener(new ActionClickListener(this));
		}
		// If the book file exists, the cache key is the cover path PATH derives from it; otherwise
		// it is the cover URL for type 9 and the book id. The network request below always uses
		// URL_COVER_DOWNLOAD plus the id, whichever key is chosen.
		holder.cacheKey = FILE.isExist(book.getFilePath()) ? PATH
				.getBookCoverPath(book.getFilePath()) : BookshelfSync
				.getCoverUrl(9, book.bookId);
		Bitmap cacheBitmap = VolleyLoader.getInstance().getCachedBitmap(
				holder.cacheKey);
		Drawable drawable = holder.cover.getDrawable();
		if (drawable != null && drawable instanceof DrawableCover) {
			DrawableCover draw = (DrawableCover) drawable;
			if (BitmapUtil2.isInvalid(cacheBitmap)) {
				draw.resetAnim(holder.cover);
				String bookId = String.valueOf(book.bookId);
				if (StringUtil.isEmpty(bookId))
					return;
				String coverUrl = URL.appendURLParam(URL.URL_COVER_DOWNLOAD + bookId);
				VolleyLoader.getInstance().get(coverUrl, holder.cacheKey,
						new CoverImageListener2(this, holder, draw));
			} else {
				draw.setCover(cacheBitmap);
				draw.invalidateSelf();
			}
		}
	}

	@Override
	public void onItemClicked(TextView textview, CloudBook cloudbook) {
		// A status of 0 is refined here: an existing file sets it to 4, otherwise a
		// BookDownloadManager entry supplies its status. With neither, it stays 0 and falls to the
		// default branch.
		if (cloudbook.downloadStatus == 0) {
			if (FILE.isExist(cloudbook.getFilePath()))
				cloudbook.downloadStatus = 4;
			else {
				BookStatInfo downloadInfo = BookDownloadManager.getInstance().getDownloadInfo(cloudbook.getBookId());
				if (downloadInfo != null)
					cloudbook.downloadStatus = downloadInfo.status;
			}
		}
		String label = "";
		int backgroundRes = R.drawable.shape_cloud_button_blue_selector;
		int textColor;
		// Books with a custom open type ignore the download status and only choose between the
		// open and add labels.
		if (CartoonBookUtil.isCustomOpenType(cloudbook.bookType)) {
			if (cloudbook.mIsInBookShelf) {
				label = APP.getString(R.string.plugin_open);
				textColor = context
						.getResources()
						.getColor(R.color.colorOther4);
				backgroundRes = R.drawable.shape_cloud_button_blue_selector;
			} else {
				label = APP.getString(R.string.add_to_bookshelf);
				textColor = context
						.getResources()
						.getColor(R.color.color_common_text_accent);
				backgroundRes = R.drawable.shape_cloud_button_red_selector;
			}
		} else {
			// Example: status 4 with the book on the bookshelf shows plugin_open in blue, and
			// status 0 on the bookshelf shows plugin_down in blue. Statuses 1 and 3 show
			// cloud_down_ing; any other status off the bookshelf shows the red add label.
			switch (cloudbook.downloadStatus) {
			case 1:
			case 3:
				label = context.getString(R.string.cloud_down_ing);
				textColor = context
						.getResources()
						.getColor(R.color.color_common_text_accent);
				backgroundRes = R.color.transparent;
				break;
			case 4:
				if (cloudbook.mIsInBookShelf) {
					label = APP.getString(R.string.plugin_open);
					textColor = context
							.getResources()
							.getColor(R.color.colorOther4);
					backgroundRes = R.drawable.shape_cloud_button_blue_selector;
				} else {
					label = context.getString(R.string.add_to_bookshelf);
					textColor = context
							.getResources()
							.getColor(R.color.color_common_text_accent);
					backgroundRes = R.drawable.shape_cloud_button_red_selector;
				}
				break;
			default:
				if (cloudbook.mIsInBookShelf) {
					label = APP.getString(R.string.plugin_down);
					textColor = context
							.getResources()
							.getColor(R.color.colorOther4);
					backgroundRes = R.drawable.shape_cloud_button_blue_selector;
				} else {
					label = context.getString(R.string.add_to_bookshelf);
					textColor = context
							.getResources()
							.getColor(R.color.color_common_text_accent);
					backgroundRes = R.drawable.shape_cloud_button_red_selector;
				}
				break;
			}
		}
		textview.setBackgroundResource(backgroundRes);
		textview.setText(label);
		textview.setTextColor(textColor);
	}

	@Override
	protected void onDeleted() {
		// When Device.getNetType returns -1, only the network error toast is shown, and nothing is
		// collected or sent.
		if (Device.getNetType() == -1) {
			APP.showToast(R.string.tip_net_error);
			return;
		}
		StringBuilder bookIds = new StringBuilder();
		StringBuilder positions = new StringBuilder();
		boolean skipped = false;
		if (items != null && items.size() > 0) {
			int count = items.size();

			int j = 0;
			// A selected book is skipped when it has a download entry or BookFileUtil reports it
			// in use; that only raises the tips toast. Other selected books add their id and list
			// index. For selected books at indexes 0 and 2 with ids 11 and 33, the lists become
			// 11,33 and 0,2 once the trailing commas are cut.
			while (j < count) {
				CloudBook book = items.get(j);
				// books being downloaded or in use are skipped
				if (book.mSelect)
					if (BookDownloadManager.getInstance()
							.getDownloadInfo(book.getBookId()) != null
							|| BookFileUtil.isInUse(book.bookId)) {
						skipped = true;
					} else {
						bookIds.append(String.valueOf(book.bookId));
						bookIds.append(",");
						positions.append(String.valueOf(j));
						positions.append(",");
					}
				j++;
			}
			if (bookIds.length() > 0) {
				bookIds = bookIds.deleteCharAt(bookIds
						.length() - 1);
				positions = positions.deleteCharAt(positions
						.length() - 1);
			}
		}
		// The dialog and delete task start only if at least one id was collected; the skip toast
		// can appear either way.
		if (bookIds.length() > 0) {
			APP.showProgressDialog(
					APP.getString(R.string.cloud_book_delete),
					 new DialogCancelListener(this),null);

			deleteTask = new NoteDeleteTask(bookIds.toString(),
					positions.toString());
			deleteTask.execute(deleteCallback);
		}
		if (skipped)
			APP.showToast(R.string.cloud_book_delete_tips);
	}

	@Override
	protected void addToBookshelf(CloudFragment.PositionListener positionListener) {
		APP.showProgressDialog(
				APP.getString(R.string.cloud_book_add_bookshelf), 
				 new TaskCancelListener(this),null);

		// The thread receives the whole items list, not only the selected books, together with the
		// position listener.
		addTask = new BookShelfInsertThread(positionListener, items);
		addTask.start();
	}

}
