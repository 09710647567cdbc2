package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.app.APP;

/**
 * Cancelling the "dealing" dialog stops the font list request.
 */
class ProgressCancelListener implements APP.DialogCancelListener {
    final ActivityAllFont activity;

    ProgressCancelListener(ActivityAllFont activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(Object obj) {
        if (activity.listLoader != null) {
            activity.listLoader.cancel();
        }
    }
}
