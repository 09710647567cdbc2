/*
 * Holds one comic ranking board entry parsed from JSON, with kind and key taken from the outer
 * object and name and id from its nested rankList object. Input that is null or lacks rankList
 * maps to a lazily created shared placeholder.
 */
package com.wellatro.news.data.comic;

import org.json.JSONObject;

/**
 * 漫画-人气榜，更新榜Model
 */

public class ComicBoardList {
    private static final String DUMMY_KIND = "dummy";
    private static volatile ComicBoardList Dummy = null;
    public String kind;
    public String key;
    public String rankName;
    public String rankId;

    public static ComicBoardList getDummy() {
        // Double check lock
        if (Dummy == null) {
            synchronized (ComicBoardList.class) {
                if (Dummy == null) {
                    Dummy = new ComicBoardList();
                }
            }
        }
        return Dummy;
    }

    public static ComicBoardList fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return getDummy();
        }
        // Without a rankList object no board is built, so kind and key alone never produce a real
        // entry.
        JSONObject rankList = jsonObject.optJSONObject("rankList");
        if (rankList != null) {
            ComicBoardList result = new ComicBoardList();
            result.kind = jsonObject.optString("kind");
            result.key = jsonObject.optString("key");
            result.rankName = rankList.optString("name");
            result.rankId = rankList.optString("rank_list_id");
            return result;
        } else {
            return getDummy();
        }
    }

    /**
     * Calls getDummy, so it also creates the placeholder if it does not exist yet.
     */
    public boolean isDummy() {
        return this == getDummy();
    }
}
