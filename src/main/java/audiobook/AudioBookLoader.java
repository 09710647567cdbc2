/*
 * Loads audiobook details and program lists over HTTP through one lazily created instance. Each
 * load cancels the previous request of the same kind, then attaches an HTTP listener and a cache
 * listener from this package. Those listeners parse the text and post results through the
 * main-thread handler to the caller's callback. For details, RelateHttpListener stamps a per-book
 * time after a successful parse, so a repeat request within thirty minutes gets a different cache
 * mode.
 */
package audiobook;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.account.AccountRequestBase;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.exception.JSONCodeException;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.Util;
import com.torbedor.net.HttpRequest;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 意义:
 * 异步加载书籍信息
 */
public class AudioBookLoader {

    /**
     * Created on the first getInstance call and kept in this static field afterwards.
     */
    private static AudioBookLoader instance;
    /** 书籍信息 */
    private static final String relateUrl = URL.URL_BASE_PHP + "/zybk/api/book/relateting";
    /** 节目列表 */
    private static final String programUrl = URL.URL_BASE_PHP + "/zybook3/app/app.php?ca=Yousheng_Index.Detail";

    // cache timestamp
    ArrayMap<String, Long> cacheTimes;
    /**
     * Bound to the main looper, so runnables posted by the listeners run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only the latest detail and program requests are tracked; each load method cancels the stored
     * one before replacing it.
     */
    private HttpRequest relateTask;
    private HttpRequest programTask;

    public static AudioBookLoader getInstance() {
        if (instance == null) {
            instance = new AudioBookLoader();
        }
        return instance;
    }

    private AudioBookLoader() {
    }


    /**
     * 意义：
     * 获取书籍信息
     */
    public void loadRelate(final String bookId, final RelateCallback callback) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        if (relateTask != null) {
            relateTask.cancel();
        }
        // Cache mode: with no map yet, or no fresh stamp, CACHE_THEN_NET; with a stamp younger
        // than 30*60*1000 = 1,800,000 ms, CACHE_ELSE_NET. Example: a stamp 10 minutes old gives
        // 600,000 < 1,800,000, so CACHE_ELSE_NET; a stamp 31 minutes old gives 1,860,000, so
        // CACHE_THEN_NET.
        int ca;
        // Creating the map here means it exists before RelateHttpListener writes into it.
        if (cacheTimes == null) {
            cacheTimes = new ArrayMap<>();
            ca = HttpRequest.RequestCacheMode.CACHE_THEN_NET.getValue();
        } else if (cacheTimes.containsKey(bookId) && System.currentTimeMillis() - cacheTimes.get(bookId) < 30 * 60 * 1000) {
            ca = HttpRequest.RequestCacheMode.CACHE_ELSE_NET.getValue();
        } else {
            ca = HttpRequest.RequestCacheMode.CACHE_THEN_NET.getValue();
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("act", "ting");
        params.put("usr", Account.getInstance().getUserName());
        params.put("timestamp", System.currentTimeMillis() + "");
        // Signing runs after act, usr and timestamp are in the map, so it sees all three.
        AccountRequestBase.signParams(params);
        String url = relateUrl + "?bookId=" + bookId + "&" + Util.getUrledParamStr(params, "usr");
        url = URL.appendURLParam(url);
        //网络请求
        relateTask = new HttpRequest();
        // bookId is passed so the listener can stamp cacheTimes for this book.
        relateTask.setOnHttpEventListener(new RelateHttpListener(this, callback, bookId));
        //缓存请求
        relateTask.setCacheListener(new RelateCacheListener(this, callback));
        //发起请求
        relateTask.getUrlString(url, ca, 1);
    }

    /**
     * 意义：
     * 获取节目列表
     *
     * @param albumId  书籍id
     * @param page     页码
     * @param pageSize 每页条目数
     * @param callback 节目列表回调
     */
    public void loadProgram(final String albumId, final int page, final int pageSize, final ProgramCallback callback) {
        // albumId must be a decimal integer string; otherwise Integer.valueOf throws
        // NumberFormatException before any request starts.
        int autoBuy = PluginRely.getAutoOrderSign(Integer.valueOf(albumId));
        String url = programUrl + "&id=" + albumId + "&albumId=" + albumId + "&type=2&hasHeader=0&pageSize=" + pageSize + "&page=" + page + "&reqType=26&orderBy=0&onlyHeader=0&autoBuy=" + autoBuy;
        if (programTask != null) {
            programTask.cancel();
        }
        programTask = new HttpRequest();
        programTask.setOnHttpEventListener(new ProgramHttpListener(this, callback));
        programTask.setCacheListener(new ProgramCacheListener(this, callback));

        String fullUrl = URL.appendURLParamNoSign(url);
        // Program lists use NET_ONLY for every page.
        int type = HttpRequest.RequestCacheMode.NET_ONLY.getValue();
        programTask.getUrlString(fullUrl, type, 1);
    }


    /**
     * Returns null, after logging, when the text cannot be mapped to ProgramResponse; the
     * runnables turn null into onEmpty.
     */
    final ProgramResponse parseProgram(String str) {
        try {
            return PluginRely.jsonToObject(str, ProgramResponse.class);
        } catch (JSONCodeException e) {
            LOG.e(e);
            return null;
        } catch (JSONException e) {
            LOG.e(e);
            return null;
        }
    }


//-------------------------------------------------------------------------------------------------
//                                          回调
//-------------------------------------------------------------------------------------------------


    public interface RelateCallback {
        /**
         * Called with the mapped book, through the main handler for network replies or directly
         * from RelateCacheListener.
         */
        void onLoaded(RelateBook relate);

        /**
         * Called on a network error, invalid JSON, a non-zero code or a body that maps to null.
         */
        void onEmpty();
    }

    public interface ProgramCallback {
        /**
         * Every caller in this package passes autoPlay as false.
         */
        void onLoaded(ProgramResponse.ProgramDetail detail, boolean autoPlay);

        /**
         * Called when the response, its detail or its program list is null, or after a status 0
         * network event.
         */
        void onEmpty();
    }
}
