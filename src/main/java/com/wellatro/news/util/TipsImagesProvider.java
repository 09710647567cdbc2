package com.wellatro.news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pictures of the guide bubbles (search tip, followed users tip) that the experiment config
 * may replace, kept by bubble position as a JSON object in the preferences.
 */
public final class TipsImagesProvider {

    private static final String PREFS = "tips_images";
    private static final String KEY_URLS = "urls";

    private static final TipsImagesProvider sInstance = new TipsImagesProvider();

    public enum TipImagePosition {
        SearchTip, UserFollowing
    }

    private TipsImagesProvider() {
    }

    public static TipsImagesProvider getInstance() {
        return sInstance;
    }

    /**
     * Sets the bubble's picture; an empty url goes back to the bundled one.
     */
    public synchronized void setUrl(TipImagePosition position, String url) throws JSONException {
        SharedPreferences prefs = ContextUtil.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        JSONObject urls = new JSONObject(prefs.getString(KEY_URLS, "{}"));
        if (TextUtils.isEmpty(url)) {
            urls.remove(position.name());
        } else {
            urls.put(position.name(), url);
        }
        prefs.edit().putString(KEY_URLS, urls.toString()).apply();
    }
}
