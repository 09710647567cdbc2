/*
 * Runnable that pushes the task counter's number of unfinished tasks to the view's task count, but
 * only while the presenter's view is attached.
 */
package app.batch.selection;

import com.torbedor.iReader.batch.ui.SelectionsFragment;

class TaskCountUpdater implements Runnable {

    final SelectionsPresenter presenter;

    TaskCountUpdater(SelectionsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (!presenter.isViewAttached()) {
            return;
        }
        SelectionsFragment view = presenter.getView();
        view.updateTaskCount(presenter.taskCounter.getNoneFinishTaskCount());
    }

}
