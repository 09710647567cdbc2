package com.torbedor.iReader.ui.view.widget.editor;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;
import com.torbedor.net.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The emoticon packs of the editor: fetched from the server's pack list and kept in a cache file,
 * so the last list is there without a network. The panel showing packs hears the result through
 * loadCallbackRef.
 */
public final class EmotDataManager {

    public interface EmotLoadCallback {
        void onLoaded();

        void onFailed();
    }

    static final String URL_EMOT_PACKS = "/zybook3/app/app.php?ca=Emot.PackList";

    public static volatile boolean loading;
    public static SoftReference<EmotLoadCallback> loadCallbackRef;

    private static volatile List<EmotPackInfo> packs;

    private EmotDataManager() {
    }

    static String cacheFile() {
        return PATH.getCacheDir() + "emot_packs.json";
    }

    /** The packs known now: the last fetched list, else the cached one. Never null. */
    public static synchronized List<EmotPackInfo> getPacks() {
        if (packs == null && FILE.isExist(cacheFile())) {
            packs = parse(FILE.read(cacheFile()));
        }
        return packs == null ? Collections.<EmotPackInfo>emptyList() : packs;
    }

    /** Parses a pack list response: {"code":0,"body":{"list":[packs]}}. Null when it can't be read. */
    static List<EmotPackInfo> parse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.optInt("code", -1) != 0) {
                return null;
            }
            JSONObject body = obj.optJSONObject("body");
            JSONArray list = body == null ? null : body.optJSONArray("list");
            if (list == null) {
                return null;
            }
            return new ArrayList<>(JSON.parseArray(list.toString(), EmotPackInfo.class));
        } catch (Exception e) {
            LOG.e(e);
            return null;
        }
    }

    public static void requestPacks() {
        if (loading) {
            return;
        }
        loading = true;
        HttpRequest request = new HttpRequest();
        request.setListener(new HttpEventListener() {
            @Override
            public void onHttpEvent(HttpEvent event, int type, Object data) {
                if (type == 5 && data instanceof String) {
                    List<EmotPackInfo> result = parse((String) data);
                    if (result != null) {
                        synchronized (EmotDataManager.class) {
                            packs = result;
                        }
                        FILE.writePathContent(cacheFile(), (String) data);
                        finish(true);
                        return;
                    }
                    finish(false);
                } else if (type == 0) {
                    finish(false);
                }
            }
        });
        request.load(URL.appendURLParam(URL_EMOT_PACKS));
    }

    /** Ends a load and tells the panel on the main thread. */
    static void finish(final boolean ok) {
        loading = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EmotLoadCallback callback = loadCallbackRef == null ? null : loadCallbackRef.get();
                if (callback != null) {
                    if (ok) {
                        callback.onLoaded();
                    } else {
                        callback.onFailed();
                    }
                }
            }
        });
    }
}
