/*
 * Runnable that works only while the view is attached. It updates the selection status for the
 * start to end range in the data manager and refreshes the selection. It then shows the
 * presenter's count of unfinished tasks, and that count update runs even without a data manager.
 */
package app.batch.selection;

import com.torbedor.iReader.batch.ui.SelectionsFragment;

class SelectionStatusUpdater implements Runnable {

    final PresenterHolder owner;
    final int start;
    final int end;

    SelectionStatusUpdater(PresenterHolder owner, int start, int end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        if (!owner.presenter.isViewAttached()) {
            return;
        }
        if (owner.presenter.dataManager != null) {
            owner.presenter.dataManager.updateSelectionStatus(start, end);
            SelectionsFragment view = owner.presenter.getView();
            view.refreshSelection();
        }
        SelectionsFragment view = owner.presenter.getView();
        view.updateTaskCount(owner.presenter.taskCounter.getNoneFinishTaskCount());
    }

}
