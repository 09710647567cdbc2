/*
 * Keeps a server-supplied switch, update URL, magazine update URL and item limit in shared
 * preferences, then uses them to ask a server which magazines have newer versions and records the
 * answer on each stored book. handleConfigResponse has to store the config before checkUpdates can
 * send anything; checkUpdates reads that config, gathers items from an UpdateItemSource and posts
 * their ids. The reply comes back through UpdateResponseListener into handleUpdateResponse. That
 * method compares each magazine's server version with the largest cached version and writes the
 * new chapter count to the database. The items field links request and reply, since book ids are
 * looked up in it after the reply arrives.
 */
package app.chapterlist;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpRequest;
import app.cloudsync.BookshelfSync;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagazineUpdateChecker {

    private static final String FLAG_KEY = "BookUpdateCheckFlag";
    private static final String URL_KEY = "BookUpdateCheckURL";
    private static final String MAGIC_URL_KEY = "BookUpdateCheckMagicUpdateURL";
    private static final String MAX_NUM_KEY = "BookUpdateCheckMaxNum";

    /**
     * Only the latest request is held; releaseRequest cancels it before a new one is made.
     */
    private HttpRequest requestTask;
    private UpdateItemSource source;
    /**
     * Items from the last buildRequestBody call; findBookIdByMagicId maps magazine ids in the
     * reply back to book ids through this list.
     */
    private ArrayList<UpdateItem> items;

    /**
     * Checked before each database write and before invalidating the bookshelf sync.
     */
    private boolean cancelled = false;

    /**
     * Returns the magazine update URL saved by handleConfigResponse, or empty when none was saved
     * or the config was cleared.
     */
    public static final String getMagicUpdateUrl() {
        SPHelperTemp spHelper = SPHelperTemp.getInstance();
        return spHelper.getString(MAGIC_URL_KEY, "");
    }

    /**
     * When flag is "y" in any letter case, this saves maxNum, url and magazine.updateUrl. Any
     * other flag, or malformed JSON, wipes all four stored values, and empty text leaves them as
     * they are. Example: {"flag":"Y","maxNum":20,"url":"u"} with no magazine object stores 20,
     * "u", "Y" and an empty magazine URL.
     */
    public void handleConfigResponse(String result) {

        if (StringUtil.isEmpty(result)) {
            return;
        }


        try {
            JSONObject obj = new JSONObject(result);

            String flag = obj.optString("flag");

            // optString yields "" for a missing flag, so an absent flag counts as disabled and
            // clears the config.
            if (!flag.equalsIgnoreCase("y")) {
                // don't check book updates
                clearConfig();
                return;
            }

            int maxNum = obj.optInt("maxNum", 0);
            String url = obj.optString("url", "");

            JSONObject magaObj = obj.optJSONObject("magazine");
            String magicUpdateUrl = magaObj == null ? "" : magaObj.optString("updateUrl", "");

            saveMagicUpdateUrl(magicUpdateUrl);
            saveConfig(maxNum, url, flag);

        } catch (JSONException e) {
            LOG.e(e);
            clearConfig();
            return;
        }
    }

    /**
     * Cancels any running request, then posts the item ids as the form field ids. It returns
     * without sending when the stored flag is not "y", when the source yields no items, or when no
     * URL is stored. buildRequestBody also refreshes the items field, which the reply handling
     * later relies on.
     */
    public void checkUpdates(UpdateItemSource source) {

        releaseRequest();
        String url = getUpdateUrl();
        if (!isUpdateEnabled()) {
            return;
        }

        this.source = source;
        String param = buildRequestBody();
        if (StringUtil.isEmpty(param)) {
            return;
        }

        if (StringUtil.isEmpty(url)) {
            return;
        }

        // The body is ids= followed by the raw JSON text, e.g. ids={"ebk3":[7],"magazine":[55]},
        // sent as UTF-8 bytes.
        param = "ids=" + param;
        requestTask = new HttpRequest();
        requestTask.setListener(new UpdateResponseListener(this));

        try {
            requestTask.post(url, param.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the listener delivers the reply body. Only code "0" with a body object is used,
     * and each magazine entry with a nonzero id becomes a MAGIC item whose newChapCount is the
     * server's vId. An error code or a missing body returns before applyItems. Empty text, or a
     * JSON error partway through, still calls applyItems with whatever was parsed up to that
     * point.
     */
    void handleUpdateResponse(String result) {

        ArrayList<UpdateItem> list = new ArrayList<UpdateItem>();

        if (!StringUtil.isEmpty(result)) {

            try {
                JSONObject obj = new JSONObject(result);
                String code = obj.optString("code", "");
                if (!code.equals("0")) {
                    // server have error
                    return;
                }

                JSONObject bodyObj = obj.optJSONObject("body");
                if (bodyObj == null) {
                    return;
                }

                JSONArray ebk3Arr = bodyObj.optJSONArray("ebk3");

                JSONArray magazineArr = bodyObj.optJSONArray("magazine");
                int magazineArrSize = magazineArr == null ? 0 : magazineArr.length();

                for (int i = 0; i < magazineArrSize; i++) {
                    JSONObject magazineobj = magazineArr.getJSONObject(i);
                    int id = magazineobj.optInt("id", 0);
                    int vId = magazineobj.optInt("vId", 0);

                    if (id != 0) {
                        UpdateItem item = new UpdateItem();
                        item.newChapCount = vId;
                        item.type = UpdateItem.UpdateType.MAGIC;
                        item.putExtra(UpdateItem.MAGIC_ID_KEY, id);
                        list.add(item);
                    }

                }

            } catch (JSONException e) {
                LOG.e(e);
            }

        }

        applyItems(list);
    }

    /**
     * EBK3 items are passed over; only MAGIC items change book records.
     */
    private void applyItems(ArrayList<UpdateItem> items) {

        int size = items == null ? 0 : items.size();

        for (int i = 0; i < size; i++) {

            UpdateItem item = items.get(i);

            switch (item.type) {
                case EBK3:
                    break;
                case MAGIC:
                    applyMagicItem(item);
                    break;
            }
        }

    }

    /**
     * With server vId 12 and a cached maximum of 10, the book gets mNewChapCount 12 and the
     * bookshelf sync is invalidated. With vId 10 the count is reset to 0 and no invalidation
     * happens. A missing magazine id, an unknown book id or a missing database row skips the item.
     */
    private void applyMagicItem(UpdateItem item) {
        if (cancelled) {
            return;
        }

        int magicId = item.getExtra(UpdateItem.MAGIC_ID_KEY);
        if (magicId == -1) {
            return;
        }

        int maxChapter = getMaxChapterCount(magicId);
        boolean newArrived = item.newChapCount > maxChapter;

        int bookId = findBookIdByMagicId(magicId);

        if (bookId == 0) {
            return;
        }

        BookItem book = DBAdapter.getInstance().queryBookID(bookId);
        if (book == null) {
            return;
        }

        book.mNewChapCount = newArrived ? item.newChapCount : 0;
        DBAdapter.getInstance().updateBook(book);
        if (newArrived) {
            if (cancelled) {
                return;
            }
            BookshelfSync.getInstance().invalidate();
        }
    }

    /**
     * Linear search of the request items: the first MAGIC item with the same magazine id wins.
     * Returning 0 means not found, which applyMagicItem treats as skip.
     */
    private int findBookIdByMagicId(int magicId) {
        int size = items == null ? 0 : items.size();
        for (int i = 0; i < size; i++) {
            UpdateItem item = items.get(i);
            if (item.type == UpdateItem.UpdateType.MAGIC) {
                int id2 = item.getExtra(UpdateItem.MAGIC_ID_KEY);
                if (id2 == magicId) {
                    return item.bookId;
                }
            }
        }
        return 0;
    }

    /**
     * Reads the cached version data for the magazine and returns the largest numeric vid among its
     * books; vids "3", "7" and "" give 7. No cache, a result code other than "0", or no books all
     * give 0, so any positive server version then counts as new.
     */
    private int getMaxChapterCount(int magicId) {

        MagazineVersionLoader loader = new MagazineVersionLoader();
        MagazineVersionLoader.VersionXmlHandler handler = loader.readCachedVersion(magicId);

        if (handler == null) {
            return 0;
        }

        String code = handler.resultCode;

        if (StringUtil.isEmpty(code) || !code.equals("0")) {
            return 0;
        }

        int booksSize = handler.books == null ? 0 : handler.books.size();

        int result = 0;
        for (int i = 0; i < booksSize; i++) {
            BookInfo2 info2 = handler.books.get(i);
            String vid = info2.vid;
            int val = StringUtil.isEmpty(vid) ? 0 : Integer.parseInt(vid);

            if (result < val) {
                result = val;
            }
        }

        return result;
    }

    /**
     * Stores up to getMaxNum items from the source in the items field, then puts book ids under
     * ebk3 and magazine ids under magazine. MAGIC items without a stored id (-1) are left out of
     * the JSON but stay in items. Returns empty when there is no source or no items.
     */
    private String buildRequestBody() {

        if (source != null) {

            items = source.queryUpdateItems(getMaxNum());

            int size = items == null ? 0 : items.size();
            if (size == 0) {
                return "";
            }

            JSONObject obj = new JSONObject();

            JSONArray ebk3Arr = new JSONArray();
            JSONArray magazineArr = new JSONArray();

            for (int i = 0; i < size; i++) {

                UpdateItem item = items.get(i);

                switch (item.type) {

                    case EBK3:
                        ebk3Arr.put(item.bookId);
                        break;

                    case MAGIC:
                        int magicId = item.getExtra(UpdateItem.MAGIC_ID_KEY);
                        if (magicId != -1) {
                            magazineArr.put(magicId);
                        }
                        break;
                }
            }

            try {
                obj.put("ebk3", ebk3Arr);
                obj.put("magazine", magazineArr);
            } catch (JSONException e) {
                LOG.e(e);
            }

            return obj.toString();
        }

        return "";
    }

    private void releaseRequest() {
        if (requestTask != null) {
            requestTask.cancel();
        }
        requestTask = null;
    }

    private boolean isUpdateEnabled() {
        SPHelperTemp spHelper = SPHelperTemp.getInstance();
        return spHelper.getString(FLAG_KEY, "").equalsIgnoreCase("y");
    }

    private String getUpdateUrl() {
        SPHelperTemp spHelper = SPHelperTemp.getInstance();
        return spHelper.getString(URL_KEY, "");
    }

    private int getMaxNum() {
        SPHelperTemp spHelper = SPHelperTemp.getInstance();
        return spHelper.getInt(MAX_NUM_KEY, 0);
    }

    /**
     * Resetting the flag makes isUpdateEnabled false, so checkUpdates does nothing until a new
     * config is saved.
     */
    private void clearConfig() {
        SPHelperTemp spHelper = SPHelperTemp.getInstance();
        spHelper.setInt(MAX_NUM_KEY, 0);
        spHelper.setString(URL_KEY, "");
        spHelper.setString(FLAG_KEY, "");
        spHelper.setString(MAGIC_URL_KEY, "");
    }

    private void saveMagicUpdateUrl(String magicUrl) {
        SPHelperTemp spHelper = SPHelperTemp.getInstance();
        spHelper.setString(MAGIC_URL_KEY, magicUrl);

    }

    private void saveConfig(int maxNum, String url, String flag) {
        SPHelperTemp spHelper = SPHelperTemp.getInstance();
        spHelper.setInt(MAX_NUM_KEY, maxNum);
        spHelper.setString(URL_KEY, url);
        spHelper.setString(FLAG_KEY, flag);
    }

}
