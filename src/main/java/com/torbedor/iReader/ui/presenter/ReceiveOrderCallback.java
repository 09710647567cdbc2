package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.APP;

import task.TaskListener;
import task.TaskResult;

/**
 * Callback for the chapter fee request made after a reward is received.
 */
class ReceiveOrderCallback implements TaskListener {
    final ReceiveSuccessRunnable receiveRunnable;

    ReceiveOrderCallback(ReceiveSuccessRunnable receiveRunnable) {
        this.receiveRunnable = receiveRunnable;
    }

    @Override
    public void onFinished(TaskResult result, boolean success, Object extra) {
        // Success posts 90073 with chapterId alone. Failure reads mView for getBookId(), so the
        // view must still be set.
        APP.hideProgressDialog();
        if (success) {
            APP.sendMessage(90073,
                Integer.valueOf(receiveRunnable.httpCallback.chapterId));
        } else {
            APP.sendMessage(90072,
                receiveRunnable.httpCallback.presenter.mView.getBookId(),
                receiveRunnable.httpCallback.chapterId);
        }
    }
}
