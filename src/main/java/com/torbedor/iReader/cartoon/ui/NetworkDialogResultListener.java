package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class NetworkDialogResultListener implements IDefaultFooterListener {

    final ChapterSelectionHelper.NetworkChoiceCallback callback;


    NetworkDialogResultListener(ChapterSelectionHelper.NetworkChoiceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(int what, Object obj) {
        if (callback != null) {
            // Event 1 is ignored. Every code other than 1 and 11 is reported as a cancel. A null
            // callback gets nothing.
            if (what != DefaultView.EVENT_CLOSE) {
                // 11 is the dialog's confirm button
                if (what == DefaultView.EVENT_RIGHT) {
                    callback.onAlertConfirmed();
                } else {
                    callback.onAlertCanceled();
                }
            }
        }
    }
}
