/*
 * Completion callback for the front pack tasks that runChapPackTask starts with pay type 3. It
 * always hides the dialog and shows a toast on failure, but leaves the pending state alone.
 */
package valvivio;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

import task.TaskListener;
import task.TaskResult;

class PackAcceptCallback implements TaskListener {

	final DownloadManager2 manager;

	PackAcceptCallback(DownloadManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onFinished(TaskResult taskResult, boolean succeed, Object title) {
		APP.hideProgressDialog();

		if (!succeed) {
			APP.showToast(APP.getResources().getString(R.string.pack_accept_fail));
		}
	}

}
