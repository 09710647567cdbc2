package com.wellatro.news.data;

import android.text.TextUtils;

import com.wellatro.news.data.card.Card;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A news channel: what the user books into a group, searches for and opens as a news list. The
 * server sends it as JSON; toJSON writes back the same keys, so a booked channel list kept as
 * JSON reads back through fromJSON.
 */
public class Channel implements Serializable {
    private static final long serialVersionUID = 12347L;

    /** Bits of "disable_op": subscribing and sharing switched off. */
    private static final int DISABLE_SUBSCRIBE = 1;
    private static final int DISABLE_SHARE = 2;

    public String id;
    public String fromId;
    public String name;
    public String type;
    public String image;
    public String url;
    public String apiUrl;
    public String summary;
    public String source;
    public String category;
    public String tag;
    public String bookedInfo;
    public String shareId;
    public String impid;
    public String log_meta;
    public String groupId;
    public String contentType;
    public String authentication;
    public String annotation;
    public String indexName = "";
    public String action;
    public transient JSONObject actionParams;
    public String adImage;
    public String adShareLogo;
    public boolean adNoTag;
    public String color;
    public String emoji;
    public int heatRate;
    public String sugType;
    public String wemediaHeaderBgColor;
    public String wemediaHeaderBgImg;
    public int wemediaVPlus;
    public String channelFake;

    public boolean bSelected;
    public boolean isBlocked;
    public int disableSubscribe;
    public boolean unSubscribable;
    public boolean unshareFlag;
    public int mIsBookable = 1;
    public int bookPosition;
    public int hidden;
    public int insertAt = -1;
    public int order;
    public int homeFlag;
    public int backFlag;
    public int startUPChannel;
    public int create_status;
    public int redpoint;
    public long startTime;
    public long endTime;
    public int ref_count;
    public boolean superDisplayed;
    private boolean movable = true;
    private boolean deletable = true;
    private long updateTime;

    public String stockCode;
    public String stockMarket;
    public String stockType;
    public boolean isStockIndex;
    public boolean isStockHalt;
    public double stockRatio;
    public double stockRate;
    public double stockValue;
    public double stockMarketValue;

    public ArrayList<Card> newsList = new ArrayList<>();

    public Channel() {
    }

    public Channel(String id, String name, String type, String summary) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.summary = summary;
    }

    public static Channel fromJSON(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        Channel c = new Channel();
        c.id = obj.optString("channel_id", null);
        if (TextUtils.isEmpty(c.id)) {
            c.id = obj.optString("id", null);
        }
        c.fromId = obj.optString("fromId", null);
        if (TextUtils.isEmpty(c.fromId)) {
            c.fromId = obj.optString("from_id", null);
        }
        c.name = obj.optString("name");
        c.type = obj.optString("type", null);
        // The server's special channels (Headlines) are the group's fixed ones: first, and kept.
        if ("special".equals(c.type)) {
            c.setCanBeMovedAndDeleted();
        }
        c.image = obj.optString("image");
        c.url = obj.optString("url", null);
        c.apiUrl = obj.optString("api_url", null);
        c.summary = obj.optString("summary", null);
        c.source = obj.optString("source", null);
        c.category = obj.optString("category", null);
        c.tag = obj.optString("tag", null);
        c.bookedInfo = obj.optString("bookcount", null);
        c.shareId = obj.optString("share_id");
        c.impid = obj.optString("impid");
        c.log_meta = obj.optString("meta", null);
        c.contentType = obj.optString("content_type", null);
        c.authentication = obj.optString("authentication");
        c.annotation = obj.optString("annotation", null);
        c.indexName = obj.optString("name_index");
        c.action = obj.optString("action", null);
        c.actionParams = obj.optJSONObject("actionParams");
        c.adImage = obj.optString("ad_image", null);
        c.adShareLogo = obj.optString("ad_share_logo", null);
        c.adNoTag = obj.optBoolean("ad_no_tag");
        c.color = obj.optString("color", null);
        c.emoji = obj.optString("emoji", null);
        c.heatRate = obj.optInt("heat_rate");
        c.sugType = obj.optString("sug_type", null);
        c.wemediaVPlus = obj.optInt("plus_v", 0);
        c.channelFake = obj.optString("channel_fake");
        c.bSelected = obj.optBoolean("selected", false);
        c.disableSubscribe = obj.optInt("disable_op", 0);
        c.mIsBookable = obj.optInt("bookable", 1);
        c.bookPosition = obj.optInt("book_position", 0);
        c.hidden = obj.optInt("hidden", 0);
        c.homeFlag = obj.optInt("home_flag", 0);
        c.backFlag = obj.optInt("back_flag", 0);
        c.startUPChannel = obj.optInt("startup_channel", 0);
        c.create_status = obj.optInt("create_status", 0);
        c.redpoint = obj.optInt("redpoint", 0);
        c.startTime = obj.optLong("start_time", 0);
        c.endTime = obj.optLong("end_time", 0);
        c.superDisplayed = obj.optBoolean("super_display", false);
        c.stockCode = obj.optString("stock_code", null);
        c.stockMarket = obj.optString("stock_market", null);
        c.stockType = obj.optString("stock_type", null);
        c.isStockIndex = obj.optBoolean("is_stock_index", false);
        return c;
    }

    /** Writes the keys that fromJSON reads. */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("channel_id", id);
            json.put("fromId", fromId);
            json.put("name", name);
            json.put("type", type);
            json.put("image", image);
            json.put("url", url);
            json.put("api_url", apiUrl);
            json.put("summary", summary);
            json.put("source", source);
            json.put("category", category);
            json.put("tag", tag);
            json.put("bookcount", bookedInfo);
            json.put("share_id", shareId);
            json.put("impid", impid);
            json.put("meta", log_meta);
            json.put("content_type", contentType);
            json.put("authentication", authentication);
            json.put("action", action);
            json.put("actionParams", actionParams);
            json.put("plus_v", wemediaVPlus);
            json.put("channel_fake", channelFake);
            json.put("selected", bSelected);
            json.put("disable_op", disableSubscribe);
            json.put("bookable", mIsBookable);
            json.put("book_position", bookPosition);
            json.put("hidden", hidden);
            json.put("home_flag", homeFlag);
            json.put("back_flag", backFlag);
            json.put("startup_channel", startUPChannel);
            json.put("annotation", annotation);
            json.put("color", color);
            json.put("emoji", emoji);
            json.put("redpoint", redpoint);
            json.put("start_time", startTime);
            json.put("end_time", endTime);
            json.put("super_display", superDisplayed);
            json.put("stock_code", stockCode);
            json.put("stock_market", stockMarket);
            json.put("stock_type", stockType);
            json.put("is_stock_index", isStockIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** The channels listed under a Yidianhao or theme channel's "channels". */
    public static List<Channel> getSubChannels(JSONObject obj) {
        List<Channel> channels = new ArrayList<>();
        JSONArray array = obj == null ? null : obj.optJSONArray("channels");
        if (array == null) {
            return channels;
        }
        for (int i = 0; i < array.length(); i++) {
            Channel c = fromJSON(array.optJSONObject(i));
            if (c != null) {
                channels.add(c);
            }
        }
        return channels;
    }

    public Channel cloneWithoutNewsList() {
        Channel c = new Channel();
        JSONObject json = toJSON();
        Channel copy = fromJSON(json);
        if (copy != null) {
            c = copy;
        }
        c.isBlocked = isBlocked;
        c.unSubscribable = unSubscribable;
        c.unshareFlag = unshareFlag;
        c.insertAt = insertAt;
        c.order = order;
        c.movable = movable;
        c.deletable = deletable;
        c.groupId = groupId;
        return c;
    }

    public static boolean isChannelValid(Channel c) {
        return c != null && !TextUtils.isEmpty(c.name)
                && (!TextUtils.isEmpty(c.id) || !TextUtils.isEmpty(c.fromId));
    }

    public static boolean canSubscribe(int disableOp) {
        return (disableOp & DISABLE_SUBSCRIBE) == 0;
    }

    public static boolean canShare(int disableOp) {
        return (disableOp & DISABLE_SHARE) == 0;
    }

    public boolean canSubscribe() {
        return canSubscribe(disableSubscribe) && !unSubscribable;
    }

    public boolean canShare() {
        return canShare(disableSubscribe) && !unshareFlag;
    }

    public boolean canBeShared() {
        return canShare();
    }

    public void setCanSubscribe() {
        disableSubscribe &= ~DISABLE_SUBSCRIBE;
        unSubscribable = false;
    }

    public boolean canBeMoved() {
        return movable;
    }

    public boolean canBeDeleted() {
        return deletable;
    }

    /**
     * Makes the channel fixed, neither moved nor deleted: a special channel as it is read, and the
     * channel the channel edit list pins at the top of another group.
     */
    public void setCanBeMovedAndDeleted() {
        movable = false;
        deletable = false;
    }

    public boolean isSuperDisplayed() {
        return superDisplayed;
    }

    public String getChannelFake() {
        return channelFake == null ? "" : channelFake;
    }

    /** Marks the channel's news list as just refreshed. */
    public void setUpdated() {
        updateTime = System.currentTimeMillis();
    }

    public static boolean isWeMediaChannel(Channel c) {
        return c != null && "media".equalsIgnoreCase(c.type);
    }

    public static boolean isWeMediaChannel(BottomChannel c) {
        return c != null && "media".equalsIgnoreCase(c.type);
    }

    /** The Yidianhao feed is the channel with id "-994". */
    public static boolean isYidianhaoChannel(String channelId) {
        return "-994".equals(channelId);
    }

    public static boolean isYidianhaoChannel(Channel c) {
        return c != null && (isYidianhaoChannel(c.id) || isYidianhaoChannel(c.fromId));
    }

    public static boolean isThemeChannel(Channel c) {
        return c != null && "themes".equalsIgnoreCase(c.type);
    }

    public static boolean isThemeSubChannel(Channel c) {
        return c != null && "theme".equalsIgnoreCase(c.type);
    }

    public static boolean isLocalChannel(Channel c) {
        return c != null && "local".equalsIgnoreCase(c.type);
    }

    public static boolean isFMChannel(Channel c) {
        return c != null && "fm".equalsIgnoreCase(c.type);
    }

    public static boolean isHotChannel(Channel c) {
        return c != null && "hot".equalsIgnoreCase(c.type);
    }

    public static boolean isKuaiShouVideoChannel(Channel c) {
        return c != null && "kuaishou".equalsIgnoreCase(c.type);
    }

    /** The home group's "-997" tab that lists the interest folders (GroupCreateActivity opens it). */
    public static boolean isInterestFolder(Channel c) {
        return c != null && ("-997".equals(c.id) || "-997".equals(c.fromId));
    }

    /**
     * One stock or index (it has a code), which the user's stock list shows as a row and the home
     * group keeps without a tab; the stock list's own channel, of the same type, is none.
     */
    public static boolean isStockChannel(Channel c) {
        return c != null && "stock".equalsIgnoreCase(c.type) && (c.isStockIndex || !TextUtils.isEmpty(c.stockCode));
    }

    public static boolean isStockChannel(BottomChannel c) {
        return c != null && "stock".equalsIgnoreCase(c.type);
    }

    /** The stock channel of the user's own stock list, as against one stock or index. */
    public static boolean isOptionalStockChannel(Channel c) {
        return c != null && "stock".equalsIgnoreCase(c.type) && !isStockChannel(c);
    }

    /** The recommendation channel, id "-999", is the popular one. */
    public static boolean isPopularChannel(Channel c) {
        return c != null && "-999".equals(c.id);
    }

    public static boolean isRecommendChannel(Channel c) {
        return isPopularChannel(c);
    }

    public static boolean isNovelChannel(String fromId) {
        return "novel".equalsIgnoreCase(fromId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Channel)) {
            return false;
        }
        Channel that = (Channel) o;
        return TextUtils.equals(id, that.id) && TextUtils.equals(fromId, that.fromId)
                && TextUtils.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (fromId != null ? fromId.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Channel{id=" + id + ", fromId=" + fromId + ", name=" + name + ", type=" + type + "}";
    }

    /** Builds a channel from the fields the channel service hands over. */
    public static class Builder {
        private final Channel channel = new Channel();

        public Builder channelId(String id) {
            channel.id = id;
            return this;
        }

        public Builder channelType(String type) {
            channel.type = type;
            return this;
        }

        public Builder channelName(String name) {
            channel.name = name;
            return this;
        }

        public Builder fromId(String fromId) {
            channel.fromId = fromId;
            return this;
        }

        public Builder groupId(String groupId) {
            channel.groupId = groupId;
            return this;
        }

        public Channel build() {
            return channel;
        }
    }
}
