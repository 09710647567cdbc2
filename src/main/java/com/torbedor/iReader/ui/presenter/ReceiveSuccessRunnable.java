/*
 * Finishes a successful reward receive. After hiding progress, toasting msg and closing the
 * dialog, it asks DownloadManager2 for the fee of chapterId in the view's book and reports through
 * ReceiveOrderCallback.
 */
package com.torbedor.iReader.ui.presenter;

import android.text.TextUtils;

import com.torbedor.iReader.app.APP;

import valvivio.DownloadManager2;

class ReceiveSuccessRunnable implements Runnable {
    final ReceiveRewardHttpCallback httpCallback;
    final String message;

    ReceiveSuccessRunnable(ReceiveRewardHttpCallback httpCallback, String message) {
        this.httpCallback = httpCallback;
        this.message = message;
    }

    @Override
    public void run() {
        // A detached view skips everything, including the fee refetch.
        if (!httpCallback.presenter.isViewAttached()) {
            return;
        }

        APP.hideProgressDialog();
        if (!TextUtils.isEmpty(message)) {
            APP.showToast(message);
        }
        httpCallback.dialog.cancel();
        DownloadManager2.getInstance().fetchChapFee(httpCallback.presenter.mView.getBookId(), httpCallback.chapterId, new ReceiveOrderCallback(this), true);
    }
}
