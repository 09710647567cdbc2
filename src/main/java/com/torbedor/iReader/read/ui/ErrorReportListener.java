package com.torbedor.iReader.read.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

/** The answer to an error report sent from the highlight menu: 5 is sent, 0 a failure. */
class ErrorReportListener implements HttpEventListener {

    final BookBrowserFragment fragment;

    ErrorReportListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object data) {
        if (type == 5) {
            APP.showToast(R.string.report_error_upload_tick);
        } else if (type == 0) {
            APP.showToast(R.string.report_upload_fail);
        }
    }
}
