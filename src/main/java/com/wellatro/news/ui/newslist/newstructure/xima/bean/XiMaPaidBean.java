/*
 * Turns one purchased-album JSON record into a serializable bean with public string fields.
 * fromJSON reads id, purchase time and url from the top level, and image, title and track counts
 * from the nested detail_info object.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONObject;

public class XiMaPaidBean implements Serializable {

    private static final long serialVersionUID = 2052298706916949164L;

    public String id;

    public String image;

    public String title;

    public String briefInfo;

    public String boughtTracks;

    public String updateEpisodes;

    public String removedDescribe;

    public String purchaseDate;

    public String url;

    /**
     * Reads nothing from this instance and returns a new bean built by fromJSON.
     */
    public XiMaPaidBean createFrom(@NonNull JSONObject json) {
        return fromJSON(json);
    }

    /**
     * A null json gives null. Keys missing at either level come back as empty strings from
     * optString. If detail_info is absent or not an object, the six detail fields stay null rather
     * than empty.
     */
    public static XiMaPaidBean fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        XiMaPaidBean data = new XiMaPaidBean();
        data.id = json.optString("docid");
        // The purchase date is taken from the update_time key.
        data.purchaseDate = json.optString("update_time");
        data.url = json.optString("url");
        JSONObject detailInfoJson = json.optJSONObject("detail_info");
        if (detailInfoJson != null) {
            data.image = detailInfoJson.optString("img180_240");
            data.title = detailInfoJson.optString("programName");
            data.briefInfo = detailInfoJson.optString("programDetails");
            data.boughtTracks = detailInfoJson.optString("bought_tracks");
            data.updateEpisodes = detailInfoJson.optString("updated_tracks");
            data.removedDescribe = detailInfoJson.optString("bought_removed_tracks");
        }
        return data;
    }
}
