/*
 * Holds one stored news body with its id, offline flag and save time, and rebuilds a News card
 * from it. toNews returns null for empty content, for JSON that fails to parse (which is logged)
 * and for content without an id. Otherwise it marks the card with the offline-download flag.
 */
package com.wellatro.news.data.card;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsContent {
    public final String id;
    public final String fullJsonContent;
    public final boolean isOfflineDownload;
    public final long saveTime;

    public NewsContent(String id, String fullJsonContent, boolean isOfflineDownload, long saveTime) {
        this.id = id;
        this.fullJsonContent = fullJsonContent;
        this.isOfflineDownload = isOfflineDownload;
        this.saveTime = saveTime;
    }

    @Nullable
    public News toNews() {
        News newsCard = null;
        // Empty or null content skips parsing entirely and returns null without logging.
        if (!TextUtils.isEmpty(fullJsonContent)) {
            try {
                JSONObject contentObj = new JSONObject(fullJsonContent);
                newsCard = News.fromJSON(contentObj);
                // fromJSON returns null when the content has no id
                if (newsCard != null) {
                    newsCard.mOfflineContent = isOfflineDownload;
                }
            } catch (JSONException e) {
                Log.e("NewsContent", "Cannot parse data.");
            }
        }
        return newsCard;
    }
}
