/*
 * Handles the response to a fee query for bookId. A JSON body with code 0 hands off to
 * AutoBuyRunnable on the application handler and leaves hiding the progress dialog to that path.
 * Each failure path of events 5 and 0 hides the dialog here, showing the server msg or a fixed
 * error string where there is one.
 */
package com.torbedor.iReader.ui.presenter;

import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONObject;

class FeeQueryHttpCallback implements HttpEventListener {
    final BookFeePresenter presenter;
    final int bookId;

    FeeQueryHttpCallback(BookFeePresenter presenter, int bookId) {
        this.presenter = presenter;
        this.bookId = bookId;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object data) {
        switch (eventType) {
            case 5:
                if (data != null && data instanceof String) {
                    try {
                        JSONObject json = new JSONObject((String) data);
                        // optInt yields 0 when code is absent, so a body without code is treated
                        // as success.
                        int code = json.optInt("code");
                        String message = json.optString("msg");
                        if (code != 0) {
                            // An absent or empty msg skips the toast but still hides the dialog.
                            if (!TextUtils.isEmpty(message)) {
                                APP.showToast(message);
                            }
                            APP.hideProgressDialog();
                        } else {
                            // The follow-up runs later from the application handler; this branch
                            // hides nothing itself.
                            IreaderApplication.getInstance().getHandler().post(
                                new AutoBuyRunnable(this)
                            );
                        }
                    } catch (Exception e) {
                        // A body that is not valid JSON lands here, hides the dialog and shows no
                        // toast.
                        APP.hideProgressDialog();
                    }
                } else {
                    APP.hideProgressDialog();
                }
                break;
            case 0:
                // Event 0 shows the fixed fee error string, while event 5 shows only the server's
                // msg.
                APP.showToast(R.string.read_fee_bug_error);
                APP.hideProgressDialog();
                break;
        }
    }
}
