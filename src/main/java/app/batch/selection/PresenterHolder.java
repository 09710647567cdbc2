package app.batch.selection;

import com.torbedor.iReader.core.download.logic.BatchDownloaderManager;
import com.torbedor.iReader.core.download.logic.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the batch downloader's queue for the presenter: queued chapters can no longer be chosen,
 * removed ones can again; each change is shown on the UI thread.
 */
class PresenterHolder implements BatchDownloaderManager.TaskEnqueueListener {

    final SelectionsPresenter presenter;

    PresenterHolder(SelectionsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTasksEnqueued(final List<DownloadTask> taskList) {
        presenter.post(new Runnable() {
            @Override
            public void run() {
                if (presenter.isViewAttached() && presenter.dataManager != null) {
                    presenter.dataManager.updateSelectionStatus(taskList, true);
                }
            }
        });
        presenter.post(new ViewRefresher(this));
        presenter.post(new TaskCountUpdater(presenter));
    }

    @Override
    public void onTasksEnqueueFailed(List<DownloadTask> taskList) {
        presenter.post(new ViewRefresher(this));
    }

    @Override
    public void onTaskRemoved(int bookId, int chapterId) {
        presenter.post(new SelectionStatusUpdater(this, bookId, chapterId));
    }

    @Override
    public void onAllTasksRemoved(ArrayList<DownloadTask> asList) {
        presenter.post(new SelectAllUpdater(this, asList));
    }
}
