/*
 * Fetches one page of cloud books along with page and book totals, parses each entry with
 * HighLightUtil, drops those that parse to null, sorts the rest, and reports them through
 * listener2.onLoaded. A reply is dropped with no callback once a newer request has been marked
 * active. An empty body, or any decode or JSON error including a missing total field, ends in
 * onFailed with a fixed message.
 */
package cloud;

import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.tools.CipherUtil;
import com.torbedor.iReader.tools.LOG;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudBookListThread
        extends CloudRequestThread {
    private int requestPage;
    /**
     * Holds the page count from the most recent reply that was parsed.
     */
    private int totalPages;
    com.torbedor.iReader.cloud3.vo.BookListCallback listener2;

    public CloudBookListThread(com.torbedor.iReader.cloud3.vo.BookListCallback listener, int page,
                               String key, String pageInfo, String requestUrl) {
        super(null, key, pageInfo, requestUrl);
        requestPage = page;
        listener2 = listener;
    }

    /**
     * The listener can be replaced after construction; later replies go to the new one.
     */
    public void setBookListListener(com.torbedor.iReader.cloud3.vo.BookListCallback listener) {
        listener2 = listener;
    }

    @Override
    protected void fetch() {
        request.setOnHttpEventListener(new CloudBookListListener(this));
        request.getUrlBytes(url);
    }

    void parseBookList(byte[] bytes) {
        // A stale reply is dropped before any parsing, with no callback.
        if (!isActive()) return;
        // Created up front, so a page with no books is reported as an empty list and not null.
        ArrayList bookList = new ArrayList();
        do {
            if (bytes == null || bytes.length <= 0) break;
            try {
                byte[] data = CipherUtil.decode(bytes);
                String response = new String(data, "UTF-8");
                LOG.I("Cloud", response);
                JSONObject jsonObject = new JSONObject(response);
                JSONObject res = jsonObject.optJSONObject("res");
                // getInt throws when "totalPages" or "total" is absent, and a null "res" throws
                // NullPointerException; the catch turns both into onFailed.
                totalPages = res.getInt("totalPages");
                int totalBooks = res.getInt("total");
                JSONArray books = res.getJSONArray("bookList");
                int length = books == null ? 0 : books.length();
                LOG.I("LOG", "size:" + length);
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject bookJson = books.getJSONObject(i);
                        CloudBook book = HighLightUtil.parseBook(bookJson);
                        // Entries that HighLightUtil.parseBook cannot turn into a book come back
                        // null and are skipped.
                        if (book != null) bookList.add(book);
                    }

                    // Sorted with HighLightUtil's book comparator only when there are at least two
                    // books.
                    if (bookList.size() > 1) {
                        Collections.sort(bookList, HighLightUtil.getBookComparator());
                    }
                }

                if (listener2 != null) {
                    // Example: page 2 of a 5-page, 93-book list calls onLoaded(2, books, 5, 93).
                    listener2.onLoaded(requestPage, bookList, totalPages, totalBooks);
                }
                return;
            } catch (Exception e) {
                LOG.e(e);
            }
        } while (false);
        if (listener2 != null) {
            listener2.onFailed("云端书籍列表获取失败");
        }
    }
}
