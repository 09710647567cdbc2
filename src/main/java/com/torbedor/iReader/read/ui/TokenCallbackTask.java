package com.torbedor.iReader.read.ui;

import openbook.OpenBookFailUploader;

/**
 * What reading a chapter's DRM token logged (loadToken): it joins the record an open failure
 * uploads. Run on the main thread, after the core has its token.
 */
class TokenCallbackTask implements Runnable {

    final BookBrowserFragment fragment;
    final StringBuilder message;

    TokenCallbackTask(BookBrowserFragment fragment, StringBuilder message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        if (message != null && message.length() > 0) {
            OpenBookFailUploader.getInstance().appendRecord("loadToken,bookId=" + fragment.getBookId() + "," + message);
        }
    }
}
