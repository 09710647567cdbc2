/*
 * Posted when a requestType 68 reward request returns a non-zero code. It hides the progress
 * dialog, toasts the server msg if it is non-empty, and cancels the reward dialog.
 */
package com.torbedor.iReader.ui.presenter;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;

class ReceiveErrorRunnable implements Runnable {
    final ReceiveRewardHttpCallback httpCallback;
    final String message;

    ReceiveErrorRunnable(ReceiveRewardHttpCallback httpCallback, String message) {
        this.httpCallback = httpCallback;
        this.message = message;
    }

    @Override
    public void run() {
        // If the view has detached, neither dialog is closed.
        if (!httpCallback.presenter.isViewAttached()) {
            return;
        }

        APP.hideProgressDialog();
        if (!TextUtils.isEmpty(message)) {
            APP.showToast(message);
        }
        httpCallback.dialog.cancel();
    }
}
