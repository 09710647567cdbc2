/*
 * Asks the server which chapters of one cartoon book, within a chapter-id range, the user owns,
 * and turns the JSON reply into a list of chapter ids. Call setRange with nonzero bounds before
 * loadAssetChapterIds, or the request is skipped and the callback is never called. The request
 * goes out with a CartoonListHttpListener that holds both this loader and the callback, and
 * parseChapterIds turns a reply body into ids. The download processor and the path provider are
 * both looked up in DownloadManager2 by the inherited type.
 */
package cartoon;

import callback.ResultCallback;
import app.fee.PlaybackParams2;

import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.core.download.logic.DownloadManager2;
import com.torbedor.iReader.core.download.logic.DownloadPathProvider;
import com.torbedor.iReader.core.download.logic.DownloadProcessor;
import com.torbedor.iReader.core.download.logic.FeeRequester;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StringUtil;
import com.torbedor.net.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartoonChapterAssetLoader extends FeeRequester {
    public static final String TAG = CartoonChapterAssetLoader.class.getSimpleName();
    /**
     * Book id kept as a string for the bookIds query parameter; it only ever holds this one book.
     */
    private String bookIds;
    /**
     * Chapter range bounds; 0 means unset, and loadAssetChapterIds does nothing while either bound
     * is 0.
     */
    private int startId;
    private int endId;

    public CartoonChapterAssetLoader(int source, int bookId) {
        super(source, bookId);
        bookIds = bookId + "";
    }

    @Override
    public DownloadProcessor getDownloadProcessor() {
        // The inherited type is the key here and in getPathProvider, so the processor and the path
        // provider always match.
        return DownloadManager2.getInstance().getProcessorByType(type);
    }

    @Override
    public DownloadPathProvider getPathProvider() {
        return DownloadManager2.getInstance().getPathProviderByType(type);
    }

    public void setRange(int start, int end) {
        startId = start;
        endId = end;
    }

    @Override
    public void loadAssetChapterIds(ResultCallback<List<Integer>> callback) {
        // The early return does not call the callback, so a caller waiting on it gets no result.
        if (startId == 0) {
            return;
        }

        if (endId == 0) {
            return;
        }

        // Example: book 123 with range 1 to 20 gives URL_CARTOON_ASSET +
        // "bookIds=123&sid=1&eid=20", which is then run through URL.appendURLParam.
        String url = URL.URL_CARTOON_ASSET + "bookIds=" + bookIds + "&sid=" + startId + "&eid=" + endId;
        url = URL.appendURLParam(url);

        HttpRequest request = new HttpRequest();
        request.setOnHttpEventListener(new CartoonListHttpListener(this, callback));
        // NET_ONLY asks for a network fetch and not a cached reply.
        request.getUrlString(url, HttpRequest.RequestCacheMode.NET_ONLY.ordinal(), 1);
    }

    /**
     * Returns null for empty input, a missing "res", a missing or empty bookAssetList or
     * chapterAssetList, or a JSONException; only the first bookAssetList entry is read, because
     * only one book is requested.
     */
    List<Integer> parseChapterIds(String data) {
        if (StringUtil.isEmpty(data)) return null;
        try {
            JSONObject json = new JSONObject(data);
            JSONObject res = json.optJSONObject("res");
            if (res == null) return null;

            JSONArray bookAssetList = res.optJSONArray("bookAssetList");
            if (bookAssetList == null) return null;
            if (bookAssetList.length() == 0) return null;
            JSONObject bookAsset = (JSONObject) bookAssetList.get(0);
            if (bookAsset == null) return null;
            // optBoolean yields false when "asset" is absent, so a missing book flag means the
            // check is made per chapter.
            boolean asset = bookAsset.optBoolean("asset");
            JSONArray chapterAssetList = bookAsset.optJSONArray("chapterAssetList");
            if (chapterAssetList == null) return null;
            if (chapterAssetList.length() == 0) return null;

            List<Integer> availableIds = new ArrayList<Integer>();

            for (int i = 0; i < chapterAssetList.length(); i++) {
                JSONObject chapterAsset = (JSONObject) chapterAssetList.get(i);
                if (chapterAsset == null) continue;

                // When the whole book is owned, every listed chapter counts
                if (!asset) {
                    // Example: with book asset false and chapters
                    // [{cId:5,asset:true},{cId:6,asset:false}] the result is [5]; with book asset
                    // true it is [5,6]. A missing cId adds 0.
                    boolean chapter_asset = chapterAsset.optBoolean("asset");
                    int cId = chapterAsset.optInt("cId");
                    if (chapter_asset) {
                        availableIds.add(cId);
                    }
                } else {
                    int cId = chapterAsset.optInt("cId");
                    availableIds.add(cId);
                }
            }

            // This can be an empty list when no chapter is owned, which differs from the null
            // returned for a bad reply.
            return availableIds;
        } catch (JSONException e) {
            LOG.e(e);
        }

        return null;
    }

    @Override
    public void requestChapterFee(boolean needBookmark, int bookTypeMode, String url, int ret, ResultCallback<PlaybackParams2> callback) {

    }

    @Override
    public void requestChaptersFee(boolean needBookmark, ArrayList<Integer> chapters, String bookName, int count, ResultCallback<PlaybackParams2> callback) {

    }

    @Override
    public void handleFee(int type, String name, int supportType, String url) {

    }

    @Override
    public boolean isReadable(int paymentLevel, int readableLevel) {
        return false;
    }

    @Override
    public void loadBookInfo(int bookId, PluginRely.OnLoadBookInfoListener listener) {

    }

    @Override
    public void loadChapterList(int bookId, PluginRely.OnChapterLoadListener listener) {

    }

    @Override
    public void loadChapter(int bookId, int chapterId, String cid, PluginRely.OnChapterLoadListener listener) {

    }
}
