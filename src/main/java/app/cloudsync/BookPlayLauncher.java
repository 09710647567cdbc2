package app.cloudsync;

import android.app.Activity;
import android.content.Intent;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.Entrance.DownloadHttpListener;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.ui.activity.ClubPlayerActivity;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import org.json.JSONObject;

import evsafen.PlayConstants;

/**
 * Opens a store book that is not on the shelf from a read link: asks the store for the book's
 * button info (url); the answer tells the book's kind, so bookId and type only name it. A listen
 * book (Type 26 or 27) plays in the voice player; for any other the answer's download data goes
 * to the reader's download, which puts the book on the shelf.
 */
final class BookPlayLauncher {

    private BookPlayLauncher() {
    }

    static void openBook(int bookId, int type, String url, boolean showProgress) {
        final HttpRequest request = new HttpRequest();
        final DownloadHttpListener download = new DownloadHttpListener();
        request.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventType, Object param) {
                JSONObject data = null;
                try {
                    data = eventType == HttpEvent.EVENT_ON_FINISH ? new JSONObject((String) param).optJSONObject("Data") : null;
                } catch (Exception e) {
                    // no JSON answer: the download tells its failure
                }
                final int kind = data == null ? 0 : data.optInt("Type");
                if (kind == 26 || kind == 27) {
                    final int albumId = data.optInt("FileId");
                    IreaderApplication.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            APP.hideProgressDialog();
                            Activity activity = APP.getCurrActivity();
                            if (activity != null) {
                                Intent intent = new Intent(activity, ClubPlayerActivity.class);
                                intent.putExtra(PlayConstants.REQ_TYPE_KEY, kind);
                                intent.putExtra(PlayConstants.ALBUM_ID_KEY, albumId);
                                intent.putExtra(PlayConstants.IS_PLAY_KEY, true);
                                activity.startActivity(intent);
                            }
                        }
                    });
                } else {
                    download.onHttpEvent(event, eventType, param);
                }
            }
        });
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
