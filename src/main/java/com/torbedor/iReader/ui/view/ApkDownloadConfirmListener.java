package com.torbedor.iReader.ui.view;

import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/** The mobile-network confirmation of an APK link: the right button starts the download. */
class ApkDownloadConfirmListener implements IDefaultFooterListener {
    final ApkDownloadListener listener;
    final String url;

    ApkDownloadConfirmListener(ApkDownloadListener l, String u) {
        listener = l;
        url = u;
    }

    @Override
    public void onEvent(int what, Object arg) {
        if (what == DefaultView.EVENT_RIGHT) {
            listener.webView.downloadApk(url);
        }
    }
}
