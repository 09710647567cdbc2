/*
 * Handles the manage bar's callbacks by logging each one under the controller's TAG. None of them
 * changes the list, the adapter or the controller.
 */
package com.torbedor.iReader.batch.adapter;

import com.torbedor.iReader.batch.ui.view.ManageView;
import com.torbedor.iReader.tools.LOG;

class ManageClickListener implements ManageView.ManageViewCallback {

    final DownloadListController controller;

    ManageClickListener(DownloadListController controller) {
        this.controller = controller;
    }

    @Override
    public void onManageClicked() {
        LOG.D(DownloadListController.TAG, "onManageClicked");
    }

    @Override
    public void onCancelClicked() {
        LOG.D(DownloadListController.TAG, "onCancelClicked");
    }

    @Override
    public void onSelectAllClicked(boolean checkedAll) {
        // The select-all flag appears only in the log text.
        LOG.D(DownloadListController.TAG, "onSelectAllClicked " + checkedAll);
    }

    @Override
    public void onPauseAllClicked() {
        LOG.D(DownloadListController.TAG, "onPauseAllClicked");
    }

    @Override
    public void onStartAllClicked() {
        LOG.D(DownloadListController.TAG, "onStartAllClicked");
    }

    @Override
    public void onClearAllClicked() {
        LOG.D(DownloadListController.TAG, "onClearAllClicked");
    }
}
