/*
 * Receives the outcome of an asset action and sends each result to its own handler, casting the
 * data to a list of integers. Each handler first returns if the presenter's view is detached. On
 * success, the list goes to the presenter's data manager and the selection display is refreshed.
 * On failure, the handler only logs. On cancel, it does nothing more.
 */
package app.batch.selection;

import com.torbedor.iReader.batch.ui.SelectionsFragment;
import com.torbedor.iReader.tools.LOG;

import java.util.List;

import callback.ResultCallback;

class AssetActionCallback implements ResultCallback {

    final SelectionsPresenter presenter;

    AssetActionCallback(SelectionsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onActionCancel(Object data) {
        // The cast is unchecked, so data that is not a List fails here with ClassCastException.
        handleCancel((List<Integer>) data);
    }

    @Override
    public void onActionFailed(Object data) {
        handleFailure((List<Integer>) data);
    }

    @Override
    public void onActionSuccess(Object data) {
        handleSuccess((List<Integer>) data);
    }

    public void handleCancel(List<Integer> assets) {
        if (!presenter.isViewAttached()) {
            return;
        }
    }

    public void handleSuccess(List<Integer> assets) {
        if (!presenter.isViewAttached()) {
            return;
        }
        if (presenter.dataManager != null) {
            presenter.dataManager.updateAsset(assets);
            SelectionsFragment view = presenter.getView();
            view.refreshSelection();
        }
    }

    public void handleFailure(List<Integer> assets) {
        if (!presenter.isViewAttached()) {
            return;
        }
        LOG.E(SelectionsPresenter.TAG, "onActionFailed ");
    }

}
