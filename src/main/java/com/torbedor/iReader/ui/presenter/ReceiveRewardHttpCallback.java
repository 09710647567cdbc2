/*
 * Handles the HTTP result of a reward receive request and routes it by requestType: 65 hands the
 * JSON to JavascriptCommandRunnable, and 68 picks ReceiveSuccessRunnable or ReceiveErrorRunnable
 * by the code field. Event 0 closes both dialogs with an error toast. The posted runnables reach
 * the presenter, the dialog and chapterId through this callback.
 */
package com.torbedor.iReader.ui.presenter;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

class ReceiveRewardHttpCallback implements HttpEventListener {
    final BookFeePresenter presenter;
    final int requestType;
    final ZYDialog dialog;
    final int chapterId;

    ReceiveRewardHttpCallback(BookFeePresenter presenter, int requestType, ZYDialog dialog, int chapterId) {
        this.presenter = presenter;
        this.requestType = requestType;
        this.dialog = dialog;
        this.chapterId = chapterId;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object data) {
        switch (eventType) {
            case 5:
                if (data != null && data instanceof String) {
                    try {
                        JSONObject json = new JSONObject((String) data);
                        // For 65 the code field is never checked; the runnable acts on the body
                        // alone.
                        if (requestType == 65) {
                            IreaderApplication.getInstance().getHandler().post(
                                new JavascriptCommandRunnable(this, json)
                            );
                        } else if (requestType == 68) {
                            int code = json.optInt("code");
                            String message = json.optString("msg");
                            // An absent code reads as 0 through optInt and counts as success.
                            if (code == 0) {
                                // Success waits 1000 ms before closing the dialog and refetching
                                // the fee, while the error path posts with no delay.
                                IreaderApplication.getInstance().getHandler().postDelayed(
                                    new ReceiveSuccessRunnable(this, message),
                                    1000L
                                );
                            } else {
                                IreaderApplication.getInstance().getHandler().post(
                                    new ReceiveErrorRunnable(this, message)
                                );
                            }
                        } else {
                            // Any other requestType returns without hiding the progress dialog.
                            return;
                        }
                    } catch (Exception e) {
                        // A body that is not valid JSON only hides the progress dialog, and the
                        // reward dialog stays open.
                        APP.hideProgressDialog();
                    }
                } else {
                    APP.hideProgressDialog();
                }
                break;
            case 0:
                APP.showToast(R.string.read_fee_receive_error);
                APP.hideProgressDialog();
                // Event 0 is the only path in this method that cancels the dialog directly; the
                // other paths leave that to the posted runnables or leave it open.
                dialog.cancel();
                break;
        }
    }
}
