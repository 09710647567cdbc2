/*
 * Ends the auto-buy flow: when the chapter fee task reports back, it hides the progress dialog and
 * posts one app message, reaching the presenter and view through the AutoBuyRunnable and its
 * FeeQueryHttpCallback.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.APP;

import task.TaskListener;
import task.TaskResult;

/**
 * Callback for the chapter fee request made after buying.
 */
class AutoBuyOrderCallback implements TaskListener {
    final AutoBuyRunnable autoBuyRunnable;

    AutoBuyOrderCallback(AutoBuyRunnable autoBuyRunnable) {
        this.autoBuyRunnable = autoBuyRunnable;
    }

    @Override
    public void onFinished(TaskResult result, boolean success, Object extra) {
        APP.hideProgressDialog();
        if (success) {
            APP.sendMessage(90073,
                Integer.valueOf(autoBuyRunnable.feeQueryCallback.bookId));
        } else {
            // Failure reads mView, so the presenter's view must still be set when the task
            // finishes.
            APP.sendMessage(90072,
                autoBuyRunnable.feeQueryCallback.presenter.mView.getBookId(),
                autoBuyRunnable.feeQueryCallback.bookId);
        }
    }
}
