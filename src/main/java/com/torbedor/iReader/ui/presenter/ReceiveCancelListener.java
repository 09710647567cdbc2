/*
 * Aborts the reward receive request: when APP calls onCancel, whatever the tag, the stored
 * HttpRequest is cancelled.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpRequest;

class ReceiveCancelListener implements APP.CancelCallback {
    final BookFeePresenter presenter;
    final HttpRequest httpTask;

    ReceiveCancelListener(BookFeePresenter presenter, HttpRequest httpTask) {
        this.presenter = presenter;
        this.httpTask = httpTask;
    }

    @Override
    public void onCancel(Object tag) {
        httpTask.cancel();
    }
}
