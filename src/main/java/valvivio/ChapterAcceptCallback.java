/*
 * Completion callback for the pending front task that resumePending starts. It hides the progress
 * dialog, then marks the pending chapter downloaded on success or shows a failure toast on
 * failure.
 */
package valvivio;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

import bookfile.BookFileUtil;
import task.TaskListener;
import task.TaskResult;

class ChapterAcceptCallback implements TaskListener {

	final DownloadManager2 manager;

	ChapterAcceptCallback(DownloadManager2 manager) {
		this.manager = manager;
	}

	@Override
	public void onFinished(TaskResult taskResult, boolean succeed, Object title) {
		APP.hideProgressDialog();

		if (succeed) {
			// 设置为下载完成
			BookFileUtil.setChapterDownloaded(manager.pendingTaskKey, manager.pendingChapterId, false);
		} else {
			APP.showToast(APP.getResources().getString(R.string.chapter_accept_fail));
		}

		// This runs after both outcomes. It must come after the success branch, which still reads
		// pendingTaskKey and pendingChapterId.
		manager.reset();
	}

}
