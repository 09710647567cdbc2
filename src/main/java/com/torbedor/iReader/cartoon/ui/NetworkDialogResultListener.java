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
            // EVENT_CLOSE is ignored. Every code other than EVENT_CLOSE and EVENT_RIGHT is reported as a cancel. A null
            // callback gets nothing.
            if (what != DefaultView.EVENT_CLOSE) {
                if (what == DefaultView.EVENT_RIGHT) {
                    callback.onAlertConfirmed();
                } else {
                    callback.onAlertCanceled();
                }
            }
        }
    }
}
