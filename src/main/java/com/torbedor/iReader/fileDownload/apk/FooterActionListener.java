package com.torbedor.iReader.fileDownload.apk;

import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class FooterActionListener implements IDefaultFooterListener {
    @Override
    public void onEvent(int eventType, Object args) {
        // Only event 11 acts, and its args must be a String or the cast throws.
        if (eventType == 1) {
            return;
        } else if (eventType == 11) {
            ApkDownloadHandler.handleFooterClick((String) args);
        }
    }
}
