/*
 * Deferred call to DownloadManager2.dispatchChapPackDownload for a pack addressed by URL. The
 * catalog argument is null; the stored index, URL, fee info, callback and listener are passed as
 * they were captured.
 */
package valvivio;

import com.torbedor.iReader.core.valviVio.bean.ChapPackFeeInfo;

import task.TaskListener;

class FeeByUrlRunnable implements Runnable {
	final DownloadManager2 owner;
	final int index;
	final String url;
	final ChapPackFeeInfo feeInfo;
	final TaskListener callback;
	final ChapPackDownloadTask.ProgressListener listener;

	FeeByUrlRunnable(DownloadManager2 owner, int index, String url, ChapPackFeeInfo feeInfo, TaskListener callback, ChapPackDownloadTask.ProgressListener listener) {
		this.owner = owner;
		this.index = index;
		this.url = url;
		this.feeInfo = feeInfo;
		this.callback = callback;
		this.listener = listener;
	}

	public void run() {
		owner.dispatchChapPackDownload(null, this.index, this.url, this.feeInfo, this.callback, this.listener);
	}
}
