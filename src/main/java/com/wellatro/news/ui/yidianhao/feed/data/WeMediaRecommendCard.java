/*
 * Builds the recommend_wemediachannellist card for the Core factory: the common card fields, then
 * a list of channels parsed from the channels array. The card is rejected with null unless at
 * least 15 channels parse, and getChannelList hands out that list.
 */
package com.wellatro.news.ui.yidianhao.feed.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "recommend_wemediachannellist")
public class WeMediaRecommendCard extends Card {

    private static final long serialVersionUID = 1L;

    /**
     * Filled only during fromJSON. The getter returns this same list, so a caller that changes it
     * changes the card.
     */
    private final List<Channel> chnList;

    public WeMediaRecommendCard() {
        chnList = new ArrayList<>();
    }

    @Override
    public Card createFrom(@NonNull JSONObject obj) {
        return fromJSON(obj);
    }

    @Nullable
    public static WeMediaRecommendCard fromJSON(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        WeMediaRecommendCard c = new WeMediaRecommendCard();

        Card.fromJson(c, obj);

        try {
            JSONArray chnList = obj.optJSONArray("channels");

            // A missing or empty channels array leaves the list empty, which the size check below
            // then rejects.
            if (chnList != null && chnList.length() > 0) {
                for (int i = 0; i < chnList.length(); i++) {
                    // getJSONObject throws on an element that is not an object. The catch then
                    // rejects the card, so it is not shown.
                    JSONObject chnObj = chnList.getJSONObject(i);
                    if (chnObj != null) {
                        Channel channel = Channel.fromJSON(chnObj);
                        // Entries that Channel.fromJSON turns into null are skipped and do not
                        // count toward the minimum. Example: 16 entries with 2 null give 14
                        // channels and no card.
                        if (channel != null) {
                            c.chnList.add(channel);
                        }
                    }
                }
            }

            // fewer than 15 channels: the card is not shown
            if (c.chnList.size() < 15)
                return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return c;
    }

    public List<Channel> getChannelList() {
        return chnList;
    }
}
