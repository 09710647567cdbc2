/*
 * Runnable that loads a URL fixed at construction into a WebView, so the load can be posted to a
 * handler.
 */
package app.download2;

import android.webkit.WebView;

final class WebViewLoadUrlTask implements Runnable {
    final WebView webView;
    final String url;

    WebViewLoadUrlTask(final WebView view, final String url) {
        super();
        this.webView = view;
        this.url = url;
    }

    @Override
    public void run() {
        this.webView.loadUrl(this.url);
    }
}
