package com.wellatro.news.ui.profile.data;

import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;

import org.json.JSONObject;

/**
 * A parser to parse user info of feed.
 * Use {@link #fromJson(Card, JSONObject)} for usage.
 */
public final class ProfileInfoParser {

    private ProfileInfoParser() {
    }

    /**
     * Find user info from json, which can be converted to feed.
     *
     * @param card       to be converted from json.
     * @param jsonObject which contains user info.
     * @return the user info parsed from json;
     * return null if input parameters are invalid.
     */
    @Nullable
    public static ProfileInfo fromJson(Card card, JSONObject jsonObject) {
        // Returns null on null input. Otherwise the result is non-null.
        if (card == null || jsonObject == null) {
            return null;
        }
        JSONObject wemediaInfoJson = jsonObject.optJSONObject("wemedia_info");
        // When wemedia_info is present it wins over the author fields. The whole object is passed
        // because state and scope are read from the top level.
        if (wemediaInfoJson != null) {
            WemediaProfileInfo wemedia = WemediaProfileInfo.fromJSON(jsonObject);
            // Only wemedia profiles get a default feedId, so callers must parse card fields first.
            wemedia.feedId = card.id;
            return wemedia;
        } else {
            return ProfileInfo.fromJSON(jsonObject);
        }
    }
}
