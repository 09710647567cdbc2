package app.cloudsync;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Entrance.DownloadHttpListener;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.URL;
import com.torbedor.net.HttpRequest;

/**
 * Opens a store book that is not on the shelf from a read link: asks the store for the book's
 * button info (url) and hands the answer's download data to the reader's download, which puts
 * the book on the shelf; the store's answer tells the book's kind, so bookId and type only name it.
 */
final class BookPlayLauncher {

    private BookPlayLauncher() {
    }

    static void openBook(int bookId, int type, String url, boolean showProgress) {
        final HttpRequest request = new HttpRequest();
        request.setListener(new DownloadHttpListener());
        if (showProgress) {
            APP.showProgressDialog(APP.getString(R.string.dealing_tip), new APP.CancelCallback() {
                @Override
                public void onCancel(Object obj) {
                    request.cancel();
                }
            });
        }
        request.load(URL.appendURLParam(url));
    }
}
