/*
 * Intercepts WebView download requests and acts only on URLs that look like APK files, ignoring
 * all other downloads. Based on the network type from PluginRely, it shows a network-error toast,
 * opens a confirmation dialog whose confirm listener is built with this object and the URL, or
 * passes the URL straight to the owning web view's downloadApk.
 */
package com.torbedor.iReader.ui.view;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.plugin.PluginRely;

/**
 * 处理WebView中的APk下载
 *
 */
class ApkDownloadListener implements DownloadListener {
    final AbsDownloadWebView webView;

    ApkDownloadListener(AbsDownloadWebView view) {
        webView = view;
    }


    @Override
    public void onDownloadStart(String url, String userAgent, String
            contentDisposition, String mimetype, long contentLength) {
        // The match ignores case, so "a/B.APK?v=2" passes through its ".apk?" part, while
        // "a.apk.zip" matches none of the three patterns.
        if (!TextUtils.isEmpty(url) && (url.toLowerCase().endsWith(".apk")
                || url.toLowerCase().contains(".apk?") || url.toLowerCase().endsWith(".apk&"))) {
            int netType = PluginRely.getNetType();
            // A type of -1 ends with the error toast, any type other than 3 must be confirmed
            // first, and only type 3 downloads at once.
            if (netType == -1) {
                PluginRely.showToast(APP.getString(R.string.online_net_error_tip));
                return;
            } else if (netType != 3) {
                PluginRely.showDialog(APP.getString(R.string.download), APP.getString(R.string
                                .apk_download_tips),
                        R.array.apk_download_wifi_tips, new ApkDownloadConfirmListener(this, url), null);
                return;
            }
            webView.downloadApk(url);
        }
    }
}
