package com.wellatro.news.data.card;


import java.io.Serializable;

import org.json.JSONObject;

/**
 * How a list card draws its header, footer and jump target. The server sends it as
 * "cardDisplayInfo" (older cards: "display_info"), keyed by the field names.
 */
public class CardDisplayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String url;
    public String action;
    public String actionType;
    public String headerName;
    public String headerNameColor;
    public String headerNameBgColor;
    public String headerTitle;
    public String headerTitleColor;
    public String headerIcon;
    public String headerImage;
    public String headerBgImage;
    public String footerTitle;
    public String adImage;
    public String targetName;
    public String targetNameImg;
    public String targetImageUrl;
    public int targetDisplayFlag;

    /**
     * Gives the card a display info parsed from its JSON; the card always ends up with one, empty
     * when the JSON has none.
     */
    public static void fromJSON(Card card, JSONObject json) {
        if (card == null) {
            return;
        }
        JSONObject info = json == null ? null : json.optJSONObject("cardDisplayInfo");
        if (info == null && json != null) {
            info = json.optJSONObject("display_info");
        }
        card.mDisplayInfo = fromJSON(info);
    }

    public static CardDisplayInfo fromJSON(JSONObject info) {
        CardDisplayInfo displayInfo = new CardDisplayInfo();
        if (info == null) {
            return displayInfo;
        }
        displayInfo.name = info.optString("name");
        displayInfo.url = info.optString("url");
        displayInfo.action = info.optString("action");
        displayInfo.actionType = info.optString("actionType");
        displayInfo.headerName = info.optString("headerName");
        displayInfo.headerNameColor = info.optString("headerNameColor");
        displayInfo.headerNameBgColor = info.optString("headerNameBgColor");
        displayInfo.headerTitle = info.optString("headerTitle");
        displayInfo.headerTitleColor = info.optString("headerTitleColor");
        displayInfo.headerIcon = info.optString("headerIcon");
        displayInfo.headerImage = info.optString("headerImage");
        displayInfo.headerBgImage = info.optString("headerBgImage");
        displayInfo.footerTitle = info.optString("footerTitle");
        displayInfo.adImage = info.optString("adImage");
        displayInfo.targetName = info.optString("targetName");
        displayInfo.targetNameImg = info.optString("targetNameImg");
        displayInfo.targetImageUrl = info.optString("targetImageUrl");
        displayInfo.targetDisplayFlag = info.optInt("targetDisplayFlag");
        return displayInfo;
    }
}
