/*
 * Runnable that tells the view of the holder's presenter that its data changed, and does nothing
 * once that view is detached.
 */
package app.batch.selection;

import com.torbedor.iReader.batch.ui.SelectionsFragment;

class ViewRefresher implements Runnable {

    final PresenterHolder owner;

    ViewRefresher(PresenterHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.presenter.isViewAttached()) {
            return;
        }
        SelectionsFragment view = owner.presenter.getView();
        view.notifyDataChanged();
    }

}
