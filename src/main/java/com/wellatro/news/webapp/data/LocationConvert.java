package com.wellatro.news.webapp.data;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One route of the web app's config ("locations": [{"remote": ..., "local": ...}]): pages whose
 * url starts with the remote prefix are served from the local path of the web app instead, with
 * the rest of the url (path, query) kept.
 */
public class LocationConvert {

    private final String mRemote;
    private final String mLocal;

    private LocationConvert(String remote, String local) {
        mRemote = remote;
        mLocal = local;
    }

    /**
     * The routes of a config; an empty list when there are none. The list may be added to.
     */
    public static List<LocationConvert> parseLocationProperties(JSONObject config) {
        List<LocationConvert> converts = new ArrayList<>();
        JSONArray locations = config == null ? null : config.optJSONArray("locations");
        if (locations == null) {
            return converts;
        }
        for (int i = 0; i < locations.length(); i++) {
            JSONObject item = locations.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String remote = item.optString("remote");
            String local = item.optString("local");
            if (!TextUtils.isEmpty(remote) && !TextUtils.isEmpty(local)) {
                converts.add(new LocationConvert(remote, local));
            }
        }
        return converts;
    }

    /**
     * The local path for the url by the first route that matches it (an https url also matches an
     * http route and back); null when none does.
     */
    public static String getURL(String url, List<LocationConvert> converts) {
        if (TextUtils.isEmpty(url) || converts == null) {
            return null;
        }
        String bare = stripScheme(url);
        for (LocationConvert convert : converts) {
            String remote = stripScheme(convert.mRemote);
            if (bare.startsWith(remote)) {
                return convert.mLocal + bare.substring(remote.length());
            }
        }
        return null;
    }

    private static String stripScheme(String url) {
        int index = url.indexOf("://");
        return index < 0 ? url : url.substring(index + 3);
    }

    @Override
    public String toString() {
        return mRemote + " -> " + mLocal;
    }
}
