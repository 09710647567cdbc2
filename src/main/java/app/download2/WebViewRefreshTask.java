/*
 * Runnable that asks the fragment hosting a CustomWebView to refresh. A null view or any other
 * view type does nothing.
 */
package app.download2;

import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.view.AbsDownloadWebView;

final class WebViewRefreshTask implements Runnable {
    final AbsDownloadWebView webView;

    WebViewRefreshTask(final AbsDownloadWebView view) {
        super();
        this.webView = view;
    }

    @Override
    public void run() {
        // Any Throwable from the refresh, such as getFragment returning null, is logged with LOG.e
        // and not rethrown.
        try {
            if (this.webView != null) {
                if (this.webView instanceof CustomWebView) {
                    ((CustomWebView) this.webView).getFragment().refresh();
                }
            }
        } catch (Throwable e) {
            if (e != null) {
                LOG.e(e);
            }
        }

        return;
    }
}
