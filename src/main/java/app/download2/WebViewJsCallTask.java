/*
 * Runnable that reads the bookshelf id string from the DB when run, then passes it to a named page
 * function.
 */
package app.download2;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.ui.view.AbsDownloadWebView;

final class WebViewJsCallTask implements Runnable {
    final AbsDownloadWebView webView;
    final String jsFunctionName;

    WebViewJsCallTask(final AbsDownloadWebView view, final String s) {
        super();
        this.webView = view;
        this.jsFunctionName = s;
    }

    @Override
    public void run() {
        String bookShelfIds = DBAdapter.getInstance().getBookShelfIds();
        // The ids go in as one single-quoted argument. For a function named f this loads
        // "javascript:f('<ids>')".
        webView.loadUrl("javascript:" + jsFunctionName + "(\'" + bookShelfIds + "\')");
    }
}
