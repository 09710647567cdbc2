/*
 * Maps broadcast action strings to presenter work. The query action re-runs the presenter's asset
 * query. Either check action re-checks the data manager and refreshes the view's check state. The
 * bookshelf action passes the presenter's book id, name, type and extra to its book updater. Any
 * other action is ignored.
 */
package app.batch.selection;

import android.content.Context;
import android.content.Intent;

import com.torbedor.iReader.batch.ui.SelectionsFragment;
import com.torbedor.iReader.idea.ActionObservable;

class BatchActionReceiver extends ActionObservable.ActionReceiver {

    final SelectionsPresenter presenter;

    BatchActionReceiver(SelectionsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Switching on a null action string throws NullPointerException.
        switch (intent.getAction()) {
            case "action_batch_download_query_asset":
                presenter.queryAssets();
                break;
            case "action_cartoon_check":
            case "action_batch_download_check":
                // These two checks are separate, so the check-state refresh still runs when no
                // data manager exists yet.
                if (presenter.dataManager != null) {
                    presenter.dataManager.check();
                }
                if (presenter.isViewAttached()) {
                    SelectionsFragment view = presenter.getView();
                    view.refreshCheckState();
                }
                break;
            case "action_batch_download_add_bookshelf":
                if (presenter.bookUpdater != null) {
                    presenter.bookUpdater.addToBookshelf(presenter.bookId, presenter.bookName, presenter.bookType, presenter.extra);
                }
                break;
        }
    }

}
