package app.notes;

import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.read.Book.BookItem;

import bookfile.BookFileUtil;
import download.BookDownloadManager;
import valvivio.ReadOrderManager;

/**
 * The catalog's download button tells whether the book's chapters are being downloaded.
 */
class CacheProgressCallback implements com.torbedor.iReader.ui.window.WindowUIChapList.InvalidateChapCacheProgress {
    final ChapterNotePanel panel;

    CacheProgressCallback(ChapterNotePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onInvalidate(TextView progressView) {
        BookItem item = panel.book == null ? null : panel.book.getBookItem();
        if (item == null || progressView == null) {
            return;
        }
        boolean downloading = item.mType == 24
                ? ReadOrderManager.getInstance().hasTask(BookFileUtil.getTaskKey(item.mBookID + ""))
                : BookDownloadManager.getInstance().isDownloading(item.mFile);
        progressView.setText(downloading ? R.string.chap_download_ing : R.string.read_chap_download);
    }
}
