/*
 * Models one navigation entry parsed from JSON. fromJson maps the template key to a TEMPLATE
 * constant and rejects unknown values, reads the common display fields, then fills actionId,
 * profileId and related fields according to the template. The owning card links itself through
 * parentCard, and convertToChannel turns channel and aggregate entries into Channel objects.
 * Transient fields hold view state that is not serialized.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.base.IUnique;
import com.wellatro.news.data.card.Card;

import java.io.Serializable;

import org.json.JSONObject;

public class FullContentNaviItem implements Serializable, IUnique {
    private static final long serialVersionUID = 5L;
    public static final int UI_CENTER_TITLE = 1;
    public TEMPLATE template;
    public String actionId;
    public String fromId;
    public String title;
    public String icon;
    public String cover;
    /**
     * Fields initialised to empty strings stay empty for templates whose branch never sets them,
     * whereas actionId, profileId and similar fields stay null.
     */
    public String nameIndex = "";
    public String profileId;
    public boolean supportBook = true;
    public String assist_info = "";
    public String landingTitle;
    public String summary;
    public String introduction = "";
    public String channelUrl = "";
    public String channelId = "";
    public String channelFromId = "";
    public String groupId = "";
    public String groupFromId = "";
    public String pageId;
    public String page;
    public String itemId;

    public String tab;
    public String impId;
    public String log_meta;

    public int plusV;
    public String type;

    public boolean needVerify;

    public String jumpType;

    /**
     * Transient fields skip Java serialization, and since field initialisers do not run on
     * deserialization, a restored item has centerTitle 0, hasDivider false and parentCard null.
     */
    public transient int centerTitle = -1;

    /**
     * Set to the owning card by FullContentNaviCard.parseContentCards.
     */
    public transient Card parentCard;
    public transient boolean hasDivider = true;
    public transient boolean isSelected;

    public String bgColor;
    public String textColor;
    public long timestamp;

    public String displayStyle;

    /**
     * Identity depends on the template: TREND, PROFILE_LIST, TAB, DIVIDER, NATIVE_PAGE and MATRIX
     * never set actionId, so it is null for them.
     */
    @Override
    public String getUniqueIdentify() {
        return actionId;
    }

    /**
     * Each constant carries the exact wire string expected in the template key, and toString
     * returns that string.
     */
    public enum TEMPLATE {
        VERTICAL("vertical"),
        NAVI_LEVEL1("navigation_level1"),
        NAVI_LEVEL2("navigation_level2"),
        CHANNEL("channel"),
        DOC("docid"),
        DIVIDER("divider"),
        URL("url"),
        AGGREGATE("aggregate"),
        NATIVE_PAGE("native_page"),
        TREND("trend"),
        TAB("tab"),
        MATRIX("matrix"),
        VERTICAL_LIST("vertical_list"),
        PROFILE_LIST("profile_list");

        private final String text;

        TEMPLATE(String s) {
            text = s;
        }

        @Override
        public String toString() {
            return text;
        }

        /**
         * Matches case-sensitively against the wire strings and returns null for null or unknown
         * text, so "Channel" gives null while "channel" gives CHANNEL.
         */
        @Nullable
        public static TEMPLATE fromString(String text) {
            if (text != null) {
                for (TEMPLATE b : TEMPLATE.values()) {
                    if (b.text.equals(text)) {
                        return b;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Maps a template to a short name that differs from its wire string for NAVI_LEVEL1,
     * NAVI_LEVEL2 and DOC, so DOC gives "doc" rather than "docid"; t must be non-null because
     * switching on null throws.
     */
    public static String getTemplateName(TEMPLATE t) {
        String result = null;
        switch (t) {
            case VERTICAL:
                result = "vertical";
                break;
            case NAVI_LEVEL1:
                result = "navi_level1";
                break;
            case NAVI_LEVEL2:
                result = "navi_level2";
                break;
            case CHANNEL:
                result = "channel";
                break;
            case DOC:
                result = "doc";
                break;
            case URL:
                result = "url";
                break;
            case DIVIDER:
                result = "divider";
                break;
            case AGGREGATE:
                result = "aggregate";
                break;
            case TREND:
                result = "trend";
                break;
            case NATIVE_PAGE:
                result = "native_page";
                break;
            // TAB, MATRIX, VERTICAL_LIST and PROFILE_LIST fall here and yield null.
            default:
                break;
        }

        return result;
    }

    @Nullable
    public static FullContentNaviItem fromJson(JSONObject jsonObj) {
        if (null == jsonObj) {
            return null;
        }

        String templateName = jsonObj.optString("template");
        TEMPLATE template = TEMPLATE.fromString(templateName);
        // An unknown or missing template rejects the whole item, so the owning card drops it.
        if (null == template) {
            return null;
        }

        FullContentNaviItem fullContentNaviItem = new FullContentNaviItem();
        fullContentNaviItem.title = jsonObj.optString("name");
        fullContentNaviItem.icon = jsonObj.optString("image");
        fullContentNaviItem.cover = jsonObj.optString("cover");
        fullContentNaviItem.assist_info = jsonObj.optString("assist_info");
        fullContentNaviItem.landingTitle = jsonObj.optString("landing_title");
        fullContentNaviItem.summary = jsonObj.optString("summary");
        fullContentNaviItem.pageId = jsonObj.optString("pageId");
        fullContentNaviItem.page = jsonObj.optString("page");
        fullContentNaviItem.itemId = jsonObj.optString("itemId");

        // The url key feeds channelUrl for every template, and also actionId for URL items.
        fullContentNaviItem.channelUrl = jsonObj.optString("url");

        fullContentNaviItem.plusV = jsonObj.optInt("plus_v", 0);
        fullContentNaviItem.type = jsonObj.optString("type");
        fullContentNaviItem.bgColor = jsonObj.optString("bgcolor");
        fullContentNaviItem.textColor = jsonObj.optString("textColor");
        fullContentNaviItem.timestamp = jsonObj.optLong("timestamp");

        // Defaults to "list" when the key is absent.
        fullContentNaviItem.displayStyle = jsonObj.optString("l1DisplayStyle", "list");

        // An empty landing title falls back to the display name.
        if (TextUtils.isEmpty(fullContentNaviItem.landingTitle)) {
            fullContentNaviItem.landingTitle = fullContentNaviItem.title;
        }
        fullContentNaviItem.template = template;
        switch (fullContentNaviItem.template) {
            case VERTICAL:
            case VERTICAL_LIST:
                fullContentNaviItem.actionId = jsonObj.optString("interest_id");
                break;
            case NAVI_LEVEL1:
                fullContentNaviItem.actionId = jsonObj.optString("interest_id");
                // For level-one navigation, profileId repeats the itemId key.
                fullContentNaviItem.profileId = jsonObj.optString("itemId");
                fullContentNaviItem.nameIndex = jsonObj.optString("name_index");
                break;
            case NAVI_LEVEL2:
                fullContentNaviItem.actionId = jsonObj.optString("interest_id");
                fullContentNaviItem.nameIndex = jsonObj.optString("name_index");
                break;
            case CHANNEL:
                fullContentNaviItem.actionId = jsonObj.optString("from_id");
                fullContentNaviItem.introduction = jsonObj.optString("introduction");
                break;
            case DOC:
                fullContentNaviItem.actionId = jsonObj.optString("docid");
                break;
            case URL:
                fullContentNaviItem.actionId = jsonObj.optString("url");
                break;
            case AGGREGATE:
                // Aggregate entries take actionId from itemId, which convertToChannel later uses
                // as the channel id, and take profileId from from_id.
                fullContentNaviItem.actionId = jsonObj.optString("itemId");
                fullContentNaviItem.profileId = jsonObj.optString("from_id");
                break;
            case TREND:
            case PROFILE_LIST:
                fullContentNaviItem.profileId = jsonObj.optString("profile_id");
                fullContentNaviItem.tab = jsonObj.optString("tab");
                break;
            // Tab entries store fromId and jumpType but no actionId.
            case TAB:
                fullContentNaviItem.jumpType = jsonObj.optString("jumpType");
                fullContentNaviItem.fromId = jsonObj.optString("from_id");
                break;
            default:
                break;
        }
        // Reassigns pageId from the lowercase pageid key after the earlier pageId read, so only
        // pageid's value remains, empty if absent.
        fullContentNaviItem.pageId = jsonObj.optString("pageid");
        fullContentNaviItem.log_meta = jsonObj.optString("meta");
        fullContentNaviItem.impId = jsonObj.optString("impid");
        fullContentNaviItem.needVerify = jsonObj.optBoolean("needVerify", false);
        return fullContentNaviItem;
    }

    /**
     * Overwrites the four group and channel identifiers; the argument order is group from-id,
     * group id, channel from-id, channel id.
     */
    public void setCardGroupChannelIdAndFromId(final String groupFromId, final String groupId, final String channelFromId, final String channelId) {
        this.groupFromId = groupFromId;
        this.groupId = groupId;
        this.channelFromId = channelFromId;
        this.channelId = channelId;
    }

    @Nullable
    public Channel convertToChannel() {
        // Only channel and aggregate entries convert; all other templates return null.
        if (TEMPLATE.CHANNEL != template && TEMPLATE.AGGREGATE != template) {
            return null;
        }
        Channel channel = new Channel();
        channel.id = actionId;
        // The item's type is copied only when non-empty, leaving the Channel's own default
        // otherwise.
        if (!TextUtils.isEmpty(type)) {
            channel.type = type;
        }

        channel.fromId = channel.id;
        // An id starting with m forces the media type and overrides the copied type, so actionId
        // m123 with type x yields media.
        if (!TextUtils.isEmpty(channel.fromId) && channel.fromId.startsWith("m")) {
            channel.type = "media";
        }

        // Image preference is icon, then cover, then null when both are empty.
        if (TextUtils.isEmpty(icon)) {
            if (TextUtils.isEmpty(cover)) {
                channel.image = null;
            } else {
                channel.image = cover;
            }
        } else {
            channel.image = icon;
        }

        channel.name = title;
        channel.url = channelUrl;
        if (!TextUtils.isEmpty(summary)) {
            channel.summary = summary;
        }
        return channel;
    }

}
