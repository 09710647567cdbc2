package com.torbedor.iReader.idea;

import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * Runs the action only for footer event EVENT_RIGHT. Other types and a null action are ignored.
 */
class DialogResultListener implements IDefaultFooterListener {
    final IdeaEditDialog dialog;
    final Runnable runnable;

    DialogResultListener(IdeaEditDialog dialog, Runnable runnable) {
        this.dialog = dialog;
        this.runnable = runnable;
    }

    @Override
    public void onEvent(int type, Object object) {
        if (runnable != null && type == DefaultView.EVENT_RIGHT) {
            runnable.run();
        }
    }
}
