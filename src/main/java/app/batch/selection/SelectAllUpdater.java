/*
 * Runnable that works only while the view is attached. It sets the selection status of the given
 * items to false through the data manager and refreshes the selection. It then sets the view's
 * task count to 0, and that step runs even when no data manager exists.
 */
package app.batch.selection;

import com.torbedor.iReader.batch.ui.SelectionsFragment;

import java.util.ArrayList;

class SelectAllUpdater implements Runnable {

    final PresenterHolder owner;
    final ArrayList items;

    SelectAllUpdater(PresenterHolder owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        if (!owner.presenter.isViewAttached()) {
            return;
        }
        if (owner.presenter.dataManager != null) {
            owner.presenter.dataManager.updateSelectionStatus(items, false);
            SelectionsFragment view = owner.presenter.getView();
            view.refreshSelection();
        }
        SelectionsFragment view = owner.presenter.getView();
        view.updateTaskCount(0);
    }

}
