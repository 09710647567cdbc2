/*
 * Builds intents that open a book in the TXT reader activity, or in the cartoon viewer for books
 * that CartoonBookUtil marks as downloaded. Methods that take no Activity launch from
 * APP.getCurrActivity() and silently do nothing when it is null. The path-based helpers put the
 * file under the literal "FilePath" extra, while the book-based ones use the reader's BOOK_PATH
 * and CHAPTER_ID constants, so the two families pass the path under different keys.
 */
package com.torbedor.iReader.Entrance;

import android.app.Activity;
import android.content.Intent;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.ReadTransition;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.Util;

public class BookBrowserLauncher
{

	// 打开TXT格式图书
	public static final void openTxtBook(String bookPath, int chapterId, boolean debugMode, boolean editable, boolean extraFlag)
	{
		// Opens at position 0 of the given chapter.
		openTxtBookAt(bookPath, 0, chapterId, debugMode, editable, extraFlag);
	}

	// 图书，chapterId，position
	public static final void openTxtBookAt(String bookPath, int postion, int chapterId, boolean debugMode, boolean editable, boolean extraFlag)
	{
		if (APP.getCurrActivity() == null)
			return;
		Intent intent = new Intent(APP.getCurrActivity(), Activity_BookBrowser_TXT.class);
		intent.putExtra(Activity_BookBrowser_TXT.BOOK_PATH, bookPath);
		intent.putExtra(Activity_BookBrowser_TXT.CHAPTER_ID, chapterId);
		intent.putExtra(Activity_BookBrowser_TXT.POSITION, postion);
		intent.putExtra(Activity_BookBrowser_TXT.EDITABLE, editable);
		intent.putExtra(Activity_BookBrowser_TXT.DEBUG_MODE, debugMode);
		intent.putExtra(Activity_BookBrowser_TXT.EXTRA_FLAG, extraFlag);
		APP.startActivity(intent);
		// Only transition types other than 1 get the slide-in animation; with type 1 no override
		// is applied.
		if(ReadTransition.getType() != 1)
		{
			Util.overridePendingTransition(APP.getCurrActivity(), R.anim.push_left_in, R.anim.anim_none);
		}
	}

	/**
	 * The caller picks the request code, which comes back in that activity's onActivityResult.
	 */
	public static final void openTxtFileForResult(Activity activity, String mFileName, int requestCode)
	{
		Intent intent = new Intent(activity, Activity_BookBrowser_TXT.class);
		intent.putExtra("FilePath", mFileName);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Same as openTxtFileForResult, but the caller chooses the target activity class.
	 */
	public static final void openFileForResult(Activity activity, String mFileName, int requestCode, Class<? extends Activity> clazz)
	{
		Intent intent = new Intent(activity, clazz);
		intent.putExtra("FilePath", mFileName);
		activity.startActivityForResult(intent, requestCode);
	}

	public static final void openTxtFile(Activity activity, String mFileName)
	{
		Intent intent = new Intent(activity, Activity_BookBrowser_TXT.class);
		intent.putExtra("FilePath", mFileName);
		activity.startActivity(intent);
	}
	
	public static final void openFileWithClass(String mFileName, Class<? extends Activity> clazz)
	{
		if (APP.getCurrActivity() == null)
			return;
		Intent intent = new Intent(APP.getCurrActivity(), clazz);
		intent.putExtra("FilePath", mFileName);
		APP.startActivity(intent);
	}

	public static final void openBookAt(BookItem book, int chapterId) {
		if (APP.getCurrActivity() == null)
			return;

		if (book == null) {
			return;
		}
		// A book goes to the cartoon viewer when CartoonBookUtil reports its mDownTotalSize as
		// downloaded; every other book goes to the TXT reader.
		boolean isDownloaded = CartoonBookUtil.isDownloadedFlag(book.mDownTotalSize);
		if (isDownloaded) {
			CartoonBookUtil.openCartoonForResult(book.mBookID, chapterId, 1, 0);
		} else {
			Intent intent = new Intent(APP.getCurrActivity(), Activity_BookBrowser_TXT.class);
			intent.putExtra(Activity_BookBrowser_TXT.BOOK_PATH, book.mFile);
			intent.putExtra(Activity_BookBrowser_TXT.CHAPTER_ID, chapterId);
			intent.putExtra(Activity_BookBrowser_TXT.READ_POSITION, chapterId);
			// Started for result with request code 0 from the current activity, whereas
			// openTxtBookAt launches through APP.startActivity.
			APP.getCurrActivity().startActivityForResult(intent, 0);
		}
	}
	public static void openBook(BookItem book) {
		if (APP.getCurrActivity() == null)
			return;

		if (book == null) {
			return;
		}
		boolean isDownloaded = CartoonBookUtil.isDownloadedFlag(book.mDownTotalSize);
		if (isDownloaded) {
			// mReadPosition is parsed into an array whose first two entries are passed to
			// openCartoon; the TXT branch below passes the raw mReadPosition as both chapter and
			// read position.
			int openPosition[] = CartoonBookUtil.parseOpenPosition(book.mReadPosition);
			CartoonBookUtil.openCartoon(book.mBookID, openPosition[0], openPosition[1]);
		} else {
			Intent intent = new Intent(APP.getCurrActivity(), Activity_BookBrowser_TXT.class);
			intent.putExtra(Activity_BookBrowser_TXT.BOOK_PATH, book.mFile);
			intent.putExtra(Activity_BookBrowser_TXT.CHAPTER_ID, book.mReadPosition);
			intent.putExtra(Activity_BookBrowser_TXT.READ_POSITION, book.mReadPosition);
			APP.getCurrActivity().startActivityForResult(intent, 0);
		}
		// The transition is set to 0, 0 after either branch, so the new screen appears without
		// animation.
		Util.overridePendingTransition(APP.getCurrActivity(), 0, 0);
	}
}
