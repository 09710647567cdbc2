/*
 * Deferred retry of DownloadManager2.dispatchChapPackDownload for a catalog entry and index with
 * known fee info. It passes a null URL and a null task listener and progress listener.
 */
package valvivio;

import com.torbedor.iReader.core.valviVio.bean.BookCatalog;
import com.torbedor.iReader.core.valviVio.bean.ChapPackFeeInfo;

class FeeRetryRunnable implements Runnable {
	final DownloadManager2 owner;
	final BookCatalog catalog;
	final int index;
	final ChapPackFeeInfo feeInfo;

	FeeRetryRunnable(DownloadManager2 owner, BookCatalog catalog, int index, ChapPackFeeInfo feeInfo) {
		this.owner = owner;
		this.catalog = catalog;
		this.index = index;
		this.feeInfo = feeInfo;
	}

	public void run() {
		owner.dispatchChapPackDownload(this.catalog, this.index, null, this.feeInfo, null, null);
	}
}
