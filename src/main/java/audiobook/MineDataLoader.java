/*
 * Loads the personal-centre data, the read-plan jump URL and the activity menu for a
 * MineHostPresenter. loadMine posts a signed request, and MineHttpListener passes the reply to
 * parseMine. parseMine reports through MineLoadCallback and saves each network reply to a cache
 * file on a separate thread; the cache-only mode reads that file back instead. The read plan and
 * the activity menu each pair an HTTP listener with a cache listener. The static loading flag is
 * shared by all instances, so a network load is dropped while another is running.
 */
package audiobook;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.exception.JSONCodeException;
import com.torbedor.iReader.mine.model.ActMenuBean;
import com.torbedor.iReader.mine.model.MineData;
import com.torbedor.iReader.plugin.MineRely;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.presenter.MineHostPresenter;
import com.torbedor.net.HttpRequest.RequestCacheMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意义:
 * 个人中心 数据
 */
public class MineDataLoader {


    /**
     * Must be non-null for successful or mapping-failed replies, which call it without a null
     * check; only the code-error and outer-exception branches check it.
     */
    MineLoadCallback callback;
    /**
     * Presenter used by the act-menu listeners and runnables, which check it for null and
     * attachment before use.
     */
    MineHostPresenter view;


    public interface MineLoadCallback {
        void onLoaded(MineData mData, RequestCacheMode type);

        void onError(RequestCacheMode type, Exception e);
    }

    public MineDataLoader(MineLoadCallback callback, MineHostPresenter view){
        this.callback = callback;
        this.view = view;
    }



    /**
     * 个人中心网络请求
     * @param cacheMode 缓存策略
     */
    public void loadMine(RequestCacheMode cacheMode) {
        // Drops the call while a network load is running; the cache-only path never sets this
        // flag.
        if (loading) {
            return;
        }
        Map param = new HashMap();
        param.put("usr", PluginRely.getUserName());
        param.put("pluginVersion", "37");
        // Signing runs after usr and pluginVersion are in the map; the encoded string is passed to
        // postUrlString with the request.
        PluginRely.addUserSignParam(param);
        String url = Util.getUrledParamStr(param);
        //仅从缓存加载
        if (cacheMode == RequestCacheMode.CACHE_ONLE) {
            // The cache-only path reads the file synchronously and returns before the flag is set;
            // empty content produces no callback.
            loadFromCache();
            return;
        }
        MineHttpListener listener = new MineHttpListener(this, cacheMode);
        // Set before posting so that a second call during the request is dropped. MineHttpListener
        // clears it on status 0 or 5, and the catch below clears it if posting throws.
        loading = true;

        try {
            PluginRely.postUrlString(true, getMineUrl(), listener, null, url);
        } catch (Throwable e) {
            loading = false;
            e.printStackTrace();
        }
    }


    /**
     * 个人中心数据的缓存文件路径
     */
    private String getMineCacheFile() {
        // The file name is the hashCode of the converted mine URL appended to the cache dir, so
        // the same URL always maps to the same file. A negative hashCode gives a name with a
        // leading minus.
        String url = URL.URL_MINE;
        url = MineRely.getConversionUrl(url);
        return PluginRely.getCacheDir() + url.hashCode();
    }


    /**
     * 从缓存加载 个人中心数据
     */
    private void loadFromCache() {

        //获取个人中心 数据
        String content = FILE.read(getMineCacheFile());
        if (TextUtils.isEmpty(content)) {
            return;
        }
        //解析数据
        parseMine(content, RequestCacheMode.CACHE_ONLE);
    }



    /**
     * 解析个人中心 正式数据
     */
    final boolean parseMine(String content,RequestCacheMode type) {
        // Returns false only when the outer parse throws, for example on content that is not JSON.
        // Error codes and mapping failures still return true after calling onError.
        try {
            JSONObject plugin;
            JSONObject jsonObj;
            jsonObj = new JSONObject(String.valueOf(content));
            int code = jsonObj.optInt("code", -1);
            String msg = jsonObj.optString("msg", "");
            if (code != 0) { // 出错啦
                if (callback != null) {
                    // Only code 50000 carries an exception, a JSONCodeException with the server
                    // msg; other non-zero codes pass null.
                    if (code == 50000) {
                        Exception e = new JSONCodeException(code, msg);
                        callback.onError(type, e);
                    } else {
                        callback.onError(type, null);
                    }
                }
                return true;
            }


            plugin = jsonObj.optJSONObject("body");
            // Replies read from cache are not written back. Network replies are saved before the
            // body is mapped, so a reply is cached even when mapping then fails.
            if (type != RequestCacheMode.CACHE_ONLE) {
                saveToCache(jsonObj);
            }
            MineData mMine = null;
            try {
                // If "body" is missing or mapping fails, onError fires here with the exception
                // and parsing stops.
                mMine = JSON.parseObject(plugin.toString(), MineData.class);
                JSONObject jsonCard = plugin.optJSONObject("card");
                // An absent card, or one that serialises to {}, is stored as null rather than as
                // an empty object.
                if (jsonCard == null || TextUtils.isEmpty(jsonCard.toString()) || "{}".equals(jsonCard.toString())) {
                    mMine.card = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(type, e);
                return true;
            }
            // A null mapping result is reported as onError with no exception.
            if (mMine != null) {
                callback.onLoaded(mMine, type);
            } else {
                callback.onError(type, null);
            }
        } catch (Exception e) {

            e.printStackTrace();
            if (callback != null) {
                callback.onError(type, e);
            }
            return false;
        } 
        return true;
    }




   /**
    * Guards file creation and writing in MineCacheWriter; being static, it is shared by writers
    * from all instances.
    */
   static Object lock = new Object();

    /**
     * 异步 缓存数据
     */
    private void saveToCache(JSONObject jsonObj) {
        String cacheFile = getMineCacheFile();
        String json = jsonObj.toString();
        // Each save starts its own thread, so writes are ordered by the lock and not by call
        // order.
        Thread t = new Thread(new MineCacheWriter(this,cacheFile, json));
        t.start();
    }


    static boolean loading = false;

    private String getMineUrl() {
        return PluginRely.appendURLParam(URL.URL_MINE);
    }


    /**********************************ReadPlan**************************************/

    public interface ReadPlanCallback {
        void onPlan(String url);
    }

    public void loadReadPlan(ReadPlanCallback callback) {
        ReadPlanHttpListener httpListener = new ReadPlanHttpListener(this,callback);
        ReadPlanCacheListener cacheListener = new ReadPlanCacheListener(this,callback);

        // Uses CACHE_ELSE_NET; both listeners end in callback.onPlan with the jump URL or null.
        PluginRely.getUrlString(RequestCacheMode.CACHE_ELSE_NET.getValue(), getReadPlanUrl(), httpListener, cacheListener);
    }

    private String getReadPlanUrl() {
        return PluginRely.appendURLParam(URL.URL_READ_PLAN_REQUEST);
    }
    /**********************************ReadPlan**************************************/

    public void loadActMenu() {
        ActMenuHttpListener httpListener = new ActMenuHttpListener(this);
        ActMenuCacheListener cacheListener = new ActMenuCacheListener(this);
        PluginRely.getUrlString(true, PluginRely.appendURLParam(URL.URL_USER_ACT_MENU), httpListener, cacheListener);
    }

    /**
     * Returns null when the JSON is invalid or body is missing or empty. Otherwise it returns a
     * list that skips non-object entries, with missing ints read as 0 and missing strings as
     * empty.
     */
    List<ActMenuBean> parseActMenu(String json) {
        List<ActMenuBean> actMenuList = null;
        try {
            JSONObject parentJsonObject = new JSONObject(json);
            if (parentJsonObject == null) return actMenuList;
            JSONArray jsonArray = parentJsonObject.optJSONArray("body");
            if (jsonArray != null && jsonArray.length() > 0) {
                actMenuList = new ArrayList();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject act = jsonArray.optJSONObject(i);
                    if (act != null) {
                        ActMenuBean actMenuBean = new ActMenuBean();
                        actMenuBean.hasNew = act.optInt("hasNew");
                        actMenuBean.id = act.optInt("id");
                        actMenuBean.focusId = act.optInt("focusId");
                        actMenuBean.imgUrl = act.optString("imgUrl");
                        actMenuBean.subtitle = act.optString("subtitle");
                        actMenuBean.title = act.optString("title");
                        actMenuBean.url = act.optString("url");

                        // 在 Oppo 上隐藏活动入口“iReader阅读器”
                        if (!Util.isRunningInOppo() || !"iReader阅读器".equals(actMenuBean.title)) {
                            actMenuList.add(actMenuBean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return actMenuList;
    }
}
