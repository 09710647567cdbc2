package downloader;

import android.text.TextUtils;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import org.json.JSONObject;

import download.ChapterDownloadManager;

/**
 * Buys a range of chapters of a serialized book (startIndex..endIndex at price) through payURL,
 * then downloads each of them from downloadURL into the book's chapter folder. Without a payURL
 * the chapters are downloaded at once; an answer whose code is not 0 downloads nothing.
 */
public final class ChapFeeManager {
    private static final ChapFeeManager INSTANCE = new ChapFeeManager();

    private ChapFeeManager() {
    }

    public static ChapFeeManager getInstance() {
        return INSTANCE;
    }

    public void requestChapFee(final int bookId, String price, final int startIndex, final int endIndex, String payURL,
                               final String downloadURL, final String bookPathName) {
        LOG.I("ChapFee", "book " + bookId + " chapters " + startIndex + "-" + endIndex + " price " + price);
        if (TextUtils.isEmpty(payURL)) {
            downloadChapters(bookId, startIndex, endIndex, downloadURL, bookPathName);
            return;
        }
        HttpRequest request = new HttpRequest();
        request.setOnHttpEventListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int eventCode, Object data) {
                if (eventCode != 5 || !(data instanceof String)) {
                    return;
                }
                try {
                    if (new JSONObject((String) data).optInt("code", -1) == 0) {
                        downloadChapters(bookId, startIndex, endIndex, downloadURL, bookPathName);
                    }
                } catch (Exception e) {
                    LOG.e(e);
                }
            }
        });
        request.load(URL.appendURLParam(payURL));
    }

    void downloadChapters(int bookId, int startIndex, int endIndex, String downloadURL, String bookPathName) {
        String sep = downloadURL != null && downloadURL.contains("?") ? "&" : "?";
        for (int chapterId = startIndex; chapterId <= endIndex; chapterId++) {
            String url = TextUtils.isEmpty(downloadURL) ? null : downloadURL + sep + "cid=" + chapterId;
            ChapterDownloadManager.getInstance().downloadChapter(bookId, chapterId, bookPathName, "", url);
        }
    }
}
