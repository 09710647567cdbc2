package com.torbedor.iReader.fileDownload.apk;

import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

final class FooterActionListener implements IDefaultFooterListener {
    @Override
    public void onEvent(int eventType, Object args) {
        // Only EVENT_RIGHT acts, and its args must be a String or the cast throws.
        if (eventType == DefaultView.EVENT_CLOSE) {
            return;
        } else if (eventType == DefaultView.EVENT_RIGHT) {
            ApkDownloadHandler.handleFooterClick((String) args);
        }
    }
}
