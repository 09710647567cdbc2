/*
 * Listens for the buy request's HTTP events. Events 5 and 0 both close the progress dialog, and a
 * String body from event 5 is handed to a BuyResultRunnable on the application handler together
 * with this callback, whose presenter and requestType the dialog's click listeners read later.
 */
package com.torbedor.iReader.ui.presenter;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

class BuyHttpCallback implements HttpEventListener {
    final BookFeePresenter presenter;
    final int requestType;
    final String extraParam;

    BuyHttpCallback(BookFeePresenter presenter, int requestType, String extraParam) {
        this.presenter = presenter;
        this.requestType = requestType;
        this.extraParam = extraParam;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int eventType, Object data) {
        // Any other event type is ignored and leaves the progress dialog showing.
        switch (eventType) {
            case 5:
                APP.hideProgressDialog();
                // A null or non-String body only hides the dialog, and no result UI is built.
                if (data != null && data instanceof String) {
                    IreaderApplication.getInstance().getHandler().post(new BuyResultRunnable(this, data));
                }
                break;
            case 0:
                APP.hideProgressDialog();
                break;
        }
    }
}
