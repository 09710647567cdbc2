/*
 * Handles the end of a chapter-pack fee request. It closes the progress dialog first. On success
 * it either announces the fee info or goes on to the chapter-pack download; on failure it shows a
 * toast.
 */
package valvivio;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.core.valviVio.bean.BookCatalog;
import com.torbedor.iReader.core.valviVio.bean.ChapPackFeeInfo;

import task.Task;
import task.TaskCallback;
import task.TaskListener;

class ChapterFeeCallback implements TaskCallback {
	ChapterFeeCallback(DownloadManager2 owner, int index, BookCatalog catalog, TaskListener callback, ChapPackDownloadTask.ProgressListener listener) {
		this.owner = owner;
		this.index = index;
		this.catalog = catalog;
		this.callback = callback;
		this.listener = listener;
	}

	@Override
	public void onTaskFinished(Task task, boolean result, Object chapPackFeeInfo) {
		APP.hideProgressDialog();

		if (result) {
			ChapPackFeeInfo feeInfo = (ChapPackFeeInfo) chapPackFeeInfo;
			// Index 1 only broadcasts the fee info as an app message. Any other index passes
			// catalog, index, fee info, callback and listener on to
			// DownloadManager2.downloadChapPackWithCallback.
			if (this.index == 1) {
				APP.sendMessage(920018, feeInfo);
			} else {
				owner.downloadChapPackWithCallback(catalog, index, feeInfo, callback, listener);
			}
		} else {
			APP.showToast(APP.getResources().getString(R.string.pack_accept_fail));
		}
	}

	final DownloadManager2 owner;
	final int index;
	final BookCatalog catalog;
	final TaskListener callback;
	final ChapPackDownloadTask.ProgressListener listener;
}
