package com.torbedor.iReader.cloud3.ui.bookopen;

import android.app.Activity;
import android.content.Intent;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.BookBrowserLauncher;
import com.torbedor.iReader.Entrance.OnlineLauncher;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.cartoon.CartoonBookUtil;
import com.torbedor.iReader.cloud3.vo.Album;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.cloud3.vo.CloudItem;
import com.torbedor.iReader.cloud3.vo.CloudShelfPage;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.StringUtil;

/**
 * Opens what the cloud shelf shows: a book the device holds opens in the reader with requestCode
 * (a downloaded comic on the local shelf in its viewer), an album on the shelf in its player;
 * anything else opens its page in the store, where it can be fetched.
 */
public final class BookOpenHelper {

    private BookOpenHelper() {
    }

    public static void openBook(CloudItem item, Activity activity, int requestCode) {
        if (item == null || activity == null) {
            return;
        }
        if (item instanceof CloudBook) {
            CloudBook book = (CloudBook) item;
            String path = book.getFilePath();
            if (FILE.isExist(path)) {
                BookItem shelfBook = DBAdapter.getInstance().queryBook(path);
                if (shelfBook != null && CartoonBookUtil.isDownloadedFlag(shelfBook.mDownTotalSize)) {
                    BookBrowserLauncher.openBook(shelfBook);
                } else {
                    Intent intent = new Intent(activity, Activity_BookBrowser_TXT.class);
                    intent.putExtra(Activity_BookBrowser_TXT.BOOK_PATH, path);
                    activity.startActivityForResult(intent, requestCode);
                }
                return;
            }
            OnlineLauncher.openOnline(URL.URL_BOOK_ONLINE_DETAIL + book.bookId);
        } else if (item instanceof Album) {
            Album album = (Album) item;
            BookItem shelfBook = DBAdapter.getInstance().queryBookID(album.id, album.type);
            if (shelfBook != null) {
                BookBrowserLauncher.openBook(shelfBook);
            } else {
                OnlineLauncher.openOnline(URL.URL_BOOK_ONLINE_DETAIL + album.id);
            }
        } else if (item instanceof CloudShelfPage.CloudShelfItem) {
            String url = ((CloudShelfPage.CloudShelfItem) item).detailUrl;
            if (!StringUtil.isEmpty(url)) {
                OnlineLauncher.openOnline(url);
            }
        }
    }
}
