package book;

import android.os.Bundle;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.read.Book.BookItem;

import downloader.BaseDownloadTask;

/**
 * Download of a whole book file for the shelf. When it ends the shelf item's download status is
 * written (0 done, 4 failed) and the screens hear it: 122 finished (with the cloud copy's
 * temporary path for a synced book), 123 the "download complete" tip when asked for, 124 stopped.
 */
public class BookDownloadTask extends BaseDownloadTask {

    /** Download status of the shelf item once its file is complete. */
    public static final int BOOK_DOWNLOADED = 0;
    public static final int BOOK_DOWNLOAD_FAILED = 4;

    public boolean mIsDownloadSyncBook;
    public String mCloudTmpPath;
    private final boolean mShowToast;

    public BookDownloadTask(boolean showToast) {
        mShowToast = showToast;
    }

    private void updateBook(int downStatus) {
        BookItem book = DBAdapter.getInstance().queryBook(mDownloadInfo.filePath);
        if (book != null) {
            book.mDownStatus = downStatus;
            DBAdapter.getInstance().updateBook(book);
        }
    }

    @Override
    protected void onSuccess() {
        super.onSuccess();
        updateBook(BOOK_DOWNLOADED);
        Bundle bundle = new Bundle();
        if (mIsDownloadSyncBook) {
            bundle.putString("cloudBookPathTmp", mCloudTmpPath);
        }
        APP.sendMessage(122, mDownloadInfo.filePath, bundle);
        if (mShowToast) {
            APP.sendMessage(123, mDownloadInfo.filePath);
        }
    }

    @Override
    protected void onError() {
        super.onError();
        updateBook(BOOK_DOWNLOAD_FAILED);
        APP.sendMessage(124, mDownloadInfo.filePath);
    }
}
