/*
 * Handles the delete-confirmation dialog's footer events for one shelf book. On the right-button
 * event it may first open the book's online detail page. It then either deletes all selected books
 * through the fragment, or removes the single local book from the database and search index,
 * removes its folder if that leaves the folder empty, and returns the shelf to Normal mode.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.bookshelf.search.BookSearchIndex;
import com.torbedor.iReader.plugin.dync.PluginRouter;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class BookDeleteFooterListener implements IDefaultFooterListener {
    final BookShelfFragment shelf;
    /**
     * A positive value means the book has an online id; zero or less skips opening the detail
     * page.
     */
    final int onlineBookId;
    final String bookId;
    BookDeleteFooterListener(BookShelfFragment fragment, int bookOid, String localBookId) {
        this.shelf = fragment;
        this.onlineBookId = bookOid;
        this.bookId = localBookId;
    }

    @Override
    public void onEvent(int eventType, Object eventData) {
        // EVENT_CLOSE and null data are ignored; the data must be a Boolean, or the cast throws.
        if (eventType == DefaultView.EVENT_CLOSE) {
            return;
        }
        if (eventData == null) {
            return;
        }
        // Only EVENT_RIGHT acts; other types get through the cast but do nothing.
        int dialogResult = eventType == DefaultView.EVENT_RIGHT ? 1 : 0;
        // The flag picks the path: true deletes every selected book through the fragment, false
        // deletes only the book named by bookId.
        boolean isOnlineDeleted = (Boolean) eventData;
        if (dialogResult == 1) {
            if (onlineBookId > 0) {
                String url = URL.URL_BOOK_ONLINE_DETAIL + onlineBookId;
                PluginRouter.startPage(shelf.getActivity(), url, null);
            }

            if (isOnlineDeleted) {
                shelf.deleteSelectedBooks();
            } else {
                // Queried before the delete so the folder name is captured while the record can
                // still be read; a missing record leaves folderName null and skips the folder
                // cleanup.
                BookItem book = DBAdapter.getInstance().queryBook(bookId);
                String folderName = book == null ? null : book.mClass;
                DBAdapter.getInstance().deleteBook(bookId);
                BookSearchIndex.getInstance().remove(bookId);
                if (!TextUtils.isEmpty(folderName)) {
                    DBAdapter.getInstance().deleteFolderIfIsEmpty(folderName);  // 删除后削掉空文件夹
                }
                shelf.setDisplayMode(BookShelfFragment.DisplayMode.Normal, null, null);
            }
        }
    }
}
