/*
 * Posted by ReceiveRewardHttpCallback for requestType 65. It passes the body's command string to
 * JavascriptAction, cancels the reward dialog, and one second later sets
 * BookFeePresenter.sOrderCacheReady through FlagResetRunnable.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.online.JavascriptAction;

import org.json.JSONObject;

/**
 * Runs the command from the response body and closes the dialog.
 */
class JavascriptCommandRunnable implements Runnable {
    final ReceiveRewardHttpCallback httpCallback;
    final JSONObject response;

    JavascriptCommandRunnable(ReceiveRewardHttpCallback httpCallback, JSONObject response) {
        this.httpCallback = httpCallback;
        this.response = response;
    }

    @Override
    public void run() {
        // A detached view returns before even the progress dialog is hidden.
        if (!httpCallback.presenter.isViewAttached()) {
            return;
        }

        JSONObject body = response.optJSONObject("body");
        // Without a body object no command runs and the flag is not set; only the progress dialog
        // is hidden.
        if (body != null) {
            String command = body.optString("command");
            new JavascriptAction().do_command(command);
            httpCallback.dialog.cancel();
            IreaderApplication.getInstance().getHandler().postDelayed(
                new FlagResetRunnable(this),
                1000L
            );
        }
        APP.hideProgressDialog();
    }
}
