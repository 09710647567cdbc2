/*
 * Parses a JSON card into a subscribe card for a channel or a keyword. It returns null when the
 * type is missing or unknown, when the nested "channel" object is absent, or when required fields
 * are empty. fromJson first fills the inherited content-card fields. It then maps the "type"
 * string to a numeric type, copies fields out of "channel", mirrors them into the embedded
 * Channel, and collects non-empty column names as sub-tabs. createFrom hands the JSON to fromJson,
 * so the annotated factory builds cards through the same path.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "search_navigation")
public class ChannelSubscribeCard extends ContentCard {

    public int type; //61 channel ; 62 keyword

    public boolean channelShareFlag = true; //是否可以推荐给好友
    public boolean channelSubscribeFlag = true; //是否可以订阅
    public String channelFromId;
    public String channelName;
    public String channelType;
    public String channelImage;
    public boolean hasAdded;

    public Card adCard;
    public JSONObject adCardJson;

    public List<String> channelSubTabs;
    /**
     * Created with the card, so it is non-null even for a rejected parse; fromJson overwrites its
     * fields only after every validation step has passed.
     */
    public Channel channel = new Channel();

    private static final long serialVersionUID = 4657968481631884867L;

    @Nullable
    public static ChannelSubscribeCard fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        ChannelSubscribeCard channelSubscribeCard = new ChannelSubscribeCard();
        // Inherited fields are filled before the type is checked, so a later null return simply
        // discards this half-filled object.
        ContentCard.fromJSON(channelSubscribeCard, jsonObject);

        String cardType = jsonObject.optString("type");
        if (cardType == null) {
                return null;
        }

        // Only "channel" and "keyword" produce a card; an empty string or any other value, for
        // example "video", returns null.
        if (TextUtils.isEmpty(cardType)) {
            return null;
        } else if (TextUtils.equals("channel", cardType)) {
            channelSubscribeCard.type = 61;
        } else if (TextUtils.equals("keyword", cardType)) {
            channelSubscribeCard.type = 62;
        } else {
            return null;
        }

        // A card of either type is rejected when this nested object is missing.
        JSONObject channel = jsonObject.optJSONObject("channel");
        if (channel == null) {
            return null;
        }

        // Channels need fromId, name and type all non-empty, while keywords need only a name; for
        // keywords channelType and channelImage stay null.
        if (channelSubscribeCard.type == 61) {
            channelSubscribeCard.channelFromId = channel.optString("fromId");
            channelSubscribeCard.channelName = channel.optString("name");
            channelSubscribeCard.channelType = channel.optString("type");
            channelSubscribeCard.channelImage = channel.optString("image");
            channelSubscribeCard.hasAdded = channel.optBoolean("has_added");

            if (checkNull(channelSubscribeCard.channelFromId)
                    || checkNull(channelSubscribeCard.channelName)
                    || checkNull(channelSubscribeCard.channelType)) {
                return null;
            }
        } else if (channelSubscribeCard.type == 62) {
            channelSubscribeCard.channelFromId = channel.optString("fromId");
            channelSubscribeCard.channelName = channel.optString("name");
            channelSubscribeCard.hasAdded = channel.optBoolean("has_added");
            if (checkNull(channelSubscribeCard.channelName)) {
                return null;
            }
        }

        channelSubscribeCard.channel.fromId = channelSubscribeCard.channelFromId;
        channelSubscribeCard.channel.name = channelSubscribeCard.channelName;
        channelSubscribeCard.channel.type = channelSubscribeCard.channelType;
        channelSubscribeCard.channel.image = channelSubscribeCard.channelImage;
        // fromJson never reads these two flags from JSON, so both stay true and the Channel always
        // gets unshareFlag and unSubscribable set to false here.
        channelSubscribeCard.channel.unshareFlag = !channelSubscribeCard.channelShareFlag;
        channelSubscribeCard.channel.unSubscribable = !channelSubscribeCard.channelSubscribeFlag;



        // When "columns" is absent, channelSubTabs stays null, but an array with no usable names
        // gives an empty list. For example, [{"name":"A"},{},{"name":""}] yields ["A"].
        JSONArray columns = jsonObject.optJSONArray("columns");
        if (columns != null) {
            channelSubscribeCard.channelSubTabs = new ArrayList<>();
            for (int i = 0; i < columns.length(); i++) {
                JSONObject column = columns.optJSONObject(i);
                if (column != null) {
                    String name = column.optString("name");
                    if (name != null && !TextUtils.isEmpty(name)) {
                        channelSubscribeCard.channelSubTabs.add(name);
                    }
                }
            }
        }

        return channelSubscribeCard;
    }

    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return fromJson(jsonObject);
    }

    /**
     * True for null or empty, so a missing key read through optString, which returns "", counts as
     * absent.
     */
    private static boolean checkNull(String val) {
        return val == null || TextUtils.isEmpty(val);
    }
}
