/*
 * Fetches one page of cloud books and passes the parsed list to listener3.onLoaded with the
 * requested page number and both totals set to 0. A reply is dropped with no callback once a newer
 * request has been marked active. An empty body, a decode or JSON error, or a missing "res" or
 * "bookList" ends in onFailed with a fixed message.
 */
package cloud;

import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.tools.CipherUtil;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class CloudBookIdListThread
        extends CloudRequestThread {
    private int bookTotal;
    private int requestPage;
    com.torbedor.iReader.cloud3.vo.BookListCallback listener3;

    public CloudBookIdListThread(com.torbedor.iReader.cloud3.vo.BookListCallback listener3, int page,
                                 String key, String pageInfo, String requestUrl) {
        // No id list is sent, so the base class gets null ids.
        super(null, key, pageInfo, requestUrl);
        requestPage = page;
        this.listener3 = listener3;
    }

    @Override
    protected void fetch() {
        request.setOnHttpEventListener(new CloudBookIdListListener(this));
        request.getUrlBytes(url);
    }

    void parseBookIds(byte[] bytes) {
        // A stale reply, one from a request that a later one has replaced, is ignored without any
        // callback.
        if (!isActive()) return;
        // The single-pass loop lets break jump to the onFailed call, while success returns early.
        do {
            if (bytes == null || bytes.length <= 0) break;
            try {
                byte[] data = CipherUtil.decode(bytes);
                String response = new String(data, "UTF-8");
                LOG.I("Cloud", response);
                JSONObject jsonObject = new JSONObject(response);
                // A missing "res" throws NullPointerException and a missing "bookList" throws
                // JSONException, and the catch below turns both into onFailed.
                JSONArray bookArray = jsonObject.optJSONObject("res").getJSONArray("bookList");
                int length = bookArray == null ? 0 : bookArray.length();
                LOG.I("LOG", "size:" + length);
                ArrayList<CloudBook> bookList = null;
                // An empty bookList leaves the list null, so onLoaded can receive null and not an
                // empty list.
                if (length > 0) {
                    bookList = HighLightUtil.parseBooks(bookArray);
                }
                if (listener3 != null) {
                    listener3.onLoaded(requestPage, bookList, 0, 0);
                }
                return;
            } catch (Exception e) {
                LOG.e(e);
            }
        } while (false);
        if (listener3 != null) {
            listener3.onFailed("云端书籍列表获取失败");
        }
    }
}
