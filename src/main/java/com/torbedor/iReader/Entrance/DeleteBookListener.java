/*
 * Dialog footer listener that, when the right-hand button is pressed, removes every local trace of
 * a book and downloads it again. showExistingBookDialog creates it with the shelf id, or -1 when
 * the book exists only as a file, and with the pending request. It ends by passing that same
 * request to downloadBook.
 */
package com.torbedor.iReader.Entrance;

import download.BookDownloadManager;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.BookShelfStateHolder;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class DeleteBookListener implements IDefaultFooterListener {

    final long bookId;
    final ExternalLinkHandler.DownloadRequest request;

    DeleteBookListener(long bookId, ExternalLinkHandler.DownloadRequest request) {
        this.bookId = bookId;
        this.request = request;
    }

    @Override
    public void onEvent(int what, Object obj) {
        if (what == DefaultView.EVENT_RIGHT) {
            // -1 marks a book that exists only as a file, so there is no shelf entry to remove.
            if (bookId != -1 && BookShelfStateHolder.getInstance().hasBook(bookId)) {
                BookShelfStateHolder.getInstance().removeBook(bookId);
            }
            String bookPath = PATH.getBookDir() + request.fileName;
            if (BookDownloadManager.getInstance().isDownloaded(bookPath)) {
                BookDownloadManager.getInstance().deleteTask(bookPath);
            }
            // The book file, its cache file and its database row are all removed before the
            // request is downloaded again.
            FILE.delete(bookPath);
            FILE.delete(PATH.getBookCachePathNamePostfix(bookPath));
            DBAdapter.getInstance().deleteBook(bookPath);
            ExternalLinkHandler.downloadBook(request);
        }
    }
}
