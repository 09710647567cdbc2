/*
 * Runnable that reports connectivity to page script by loading a javascript: URL into the web
 * view.
 */
package app.download2;

import com.torbedor.iReader.ui.view.AbsDownloadWebView;

class NetWorkCheckTask implements Runnable {
    final boolean connected;
    final CartoonChapter owner;
    final AbsDownloadWebView webView;

    NetWorkCheckTask(final CartoonChapter chapter, final AbsDownloadWebView target, final boolean connected) {
        super();
        this.owner = chapter;
        this.webView = target;
        this.connected = connected;
    }

    @Override
    public void run() {
        // The flag is inverted. A connected state calls netWorkCheck(false), and a disconnected
        // one calls netWorkCheck(true).
        String s = "javascript:netWorkCheck(" + !this.connected + ")";
        this.webView.loadUrl(s);
    }
}
