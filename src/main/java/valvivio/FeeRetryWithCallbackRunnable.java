/*
 * Retries DownloadManager2.dispatchChapPackDownload by catalog and index with a null URL, as
 * FeeRetryRunnable does. Unlike that runnable, it also forwards the caller's task listener and
 * progress listener to the dispatch.
 */
package valvivio;

import com.torbedor.iReader.core.valviVio.bean.BookCatalog;
import com.torbedor.iReader.core.valviVio.bean.ChapPackFeeInfo;

import task.TaskListener;

class FeeRetryWithCallbackRunnable implements Runnable {
	final DownloadManager2 owner;
	final BookCatalog catalog;
	final int index;
	final ChapPackFeeInfo feeInfo;
	final TaskListener callback;
	final ChapPackDownloadTask.ProgressListener listener;

	FeeRetryWithCallbackRunnable(DownloadManager2 owner, BookCatalog catalog, int index,
			ChapPackFeeInfo feeInfo, TaskListener callback, ChapPackDownloadTask.ProgressListener listener) {
		this.owner = owner;
		this.catalog = catalog;
		this.index = index;
		this.feeInfo = feeInfo;
		this.callback = callback;
		this.listener = listener;
	}

	public void run() {
		owner.dispatchChapPackDownload(this.catalog, this.index, null, this.feeInfo, this.callback, this.listener);
	}
}
