/*
 * Parses a region-switch card. Base content fields come from ContentCard.fromJSON, then a list of
 * selectable channels and the currently selected one are built from nested JSON objects through
 * RealEstateChannel.fromJson. The list and the current channel are set only during parsing and are
 * read through getters after createFrom returns.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = {"estate_switch"})
public class EstateSwitchCard extends ContentCard {

    private static final long serialVersionUID = 3633323486834884052L;

    // Filled only during parsing; entries that are not JSON objects are skipped, so it can be
    // shorter than the source array.
    private final ArrayList<RealEstateChannel> mRealEstateChannels = new ArrayList<>();

    // Null when current_city is missing or is not a JSON object.
    private RealEstateChannel mCurrentRealEstateChannel;

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        EstateSwitchCard estateSwitchCard = new EstateSwitchCard();
        parseJson(estateSwitchCard, jsonObject);
        return estateSwitchCard;
    }

    // Returns the internal list itself, so changes made by callers alter this card's state.
    public ArrayList<RealEstateChannel> getRealEstateChannels() {
        return mRealEstateChannels;
    }

    private static void parseJson(EstateSwitchCard estateSwitchCard, JSONObject jsonObject) {
        // Null arguments leave the card with no channels and no current channel.
        if (null == estateSwitchCard
                || null == jsonObject) {
            return;
        }

        ContentCard.fromJSON(estateSwitchCard, jsonObject);

        JSONArray realEstateChannelsArray = jsonObject.optJSONArray("realestate_channels");
        if (null != realEstateChannelsArray
                && realEstateChannelsArray.length() > 0) {
            int length = realEstateChannelsArray.length();
            for (int i = 0; i < length; ++i) {
                JSONObject realEstateChannelsJson = realEstateChannelsArray.optJSONObject(i);
                RealEstateChannel realEstateChannel = RealEstateChannel.fromJson(realEstateChannelsJson);
                // fromJson returns null only for a null object, which optJSONObject gives for
                // elements that are not objects.
                if (null != realEstateChannel) {
                    estateSwitchCard.mRealEstateChannels.add(realEstateChannel);
                }
            }
        }
        JSONObject currentCityObject = jsonObject.optJSONObject("current_city");
        estateSwitchCard.mCurrentRealEstateChannel = RealEstateChannel.fromJson(currentCityObject);
    }

    public RealEstateChannel getCurrentRealEstateChannel() {
        return mCurrentRealEstateChannel;
    }

    // Immutable value holding a channel's id, name and pinyin; missing keys become empty strings
    // rather than null.
    public static class RealEstateChannel implements Serializable {
        private static final long serialVersionUID = -2128198022942682798L;
        private final String fromId;
        private final String name;
        private final String pinyin;

        RealEstateChannel(String fromId, String name, String pinyin) {
            this.fromId = fromId;
            this.name = name;
            this.pinyin = pinyin;
        }

        public String getFromId() {
            return fromId;
        }

        public String getName() {
            return name;
        }

        public String getPinyin() {
            return pinyin;
        }

        /**
         * Returns null only for null input; fields are not validated, so a channel made only of
         * empty strings is possible.
         */
        @Nullable
        public static RealEstateChannel fromJson(JSONObject jsonObject) {
            if (null == jsonObject) {
                return null;
            }
            String fromId = jsonObject.optString("fromId");
            String name = jsonObject.optString("name");
            String pinyin = jsonObject.optString("pinyin");
            return new EstateSwitchCard.RealEstateChannel(fromId, name, pinyin);
        }
    }
}
