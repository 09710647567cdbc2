/*
 * Builds a "reminder" card with two parts: a header with background, title and title colour, and a
 * button with its own image, title, colour, action and action type. fromJSON reads both parts from
 * nested objects and then normalises the button style. Finally specialCheck drops the card when
 * the fields needed to show it are missing.
 */
package com.wellatro.news.ui.newslist.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.yd_annotations.card.CardFactory;

import org.json.JSONObject;

@CardFactory(category = "Core", contentType = "reminder")
public class ReminderCard extends ContentCard {
    private static final long serialVersionUID = 3L;

    public static final String ACTIONTYPE_NATIVE = "native";
    public static final String ACTION_CHANNEL_ADVANCE = "channel_advance";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_LOCATION_PERMISSION = "location_permission";

    public static final String Display_Icon = "icon";
    public static final String Display_Button = "button";

    /**
     * A request code value defined here and not used in this class's own code.
     */
    public static final int REQUEST_LOCATION_PERMISSION = 110;

    public String remind_bg_url;
    public String remind_title;
    public String remind_title_color;
    public String remind_btn_bg_url;
    public String remind_btn_title;
    public String remind_btn_title_color;
    public String remind_btn_action;
    public String remind_btn_actionType;
    /**
     * Neither this nor remind_bg_res is set by fromJSON; both keep their initial values unless
     * other code changes them.
     */
    public String default_color = "#129aee";
    public int remind_bg_res;
    public String btn_style = Display_Button;


    @Override
    public Card createFrom(@NonNull JSONObject jsonObject) {
        return ReminderCard.fromJSON(jsonObject);
    }

    @Nullable
    public static ReminderCard fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        ReminderCard card = new ReminderCard();
        ContentCard.fromJSON(card, json);

        // org.json's getJSONObject throws on a missing key. If "cardDisplayInfo" is absent, the
        // button block is never reached either, and specialCheck then rejects the card.
        try {
            // cardDisplayInfo 对应卡片显示信息
            JSONObject cardDisplayInfo = json.getJSONObject("cardDisplayInfo");
            if (cardDisplayInfo != null) {
                card.remind_bg_url = cardDisplayInfo.optString("headerBgImage");
                card.remind_title = cardDisplayInfo.optString("headerTitle");
                card.remind_title_color = cardDisplayInfo.optString("headerTitleColor");
            }

            // btnDisplayInfo 对应按钮
            JSONObject btnDisplayInfo = json.getJSONObject("btnDisplayInfo");
            if (btnDisplayInfo != null) {
                // The button image is also read from a key named "headerBgImage", but inside
                // btnDisplayInfo.
                card.remind_btn_bg_url = btnDisplayInfo.optString("headerBgImage");
                card.remind_btn_action = btnDisplayInfo.optString("action");
                card.remind_btn_actionType = btnDisplayInfo.optString("actionType");
                card.remind_btn_title = btnDisplayInfo.optString("headerTitle");
                card.remind_btn_title_color = btnDisplayInfo.optString("headerTitleColor");
            }
        } catch (Exception e) {
        }


        // btn_style 显示按钮类型("icon":图标按钮 "button"文字按钮)
        card.btn_style = json.optString("btn_style");
        // When "btn_style" is absent, optString gives "", which replaces the field's "button"
        // default and stays empty.
        if (!TextUtils.isEmpty(card.btn_style)) {
            // Icon style needs a button image; for example "ICON" with no image falls back to the
            // text button, since the match ignores case.
            if (Display_Icon.equalsIgnoreCase(card.btn_style) && TextUtils.isEmpty(card.remind_btn_bg_url)) {
                card.btn_style = Display_Button;
            }
        }

        //特殊校验
        if (!card.specialCheck()) {
            return null;
        } else {
            return card;
        }
    }

    /**
     * 标题、按钮标题、action、actionType 均不为空，且 action 不是 channel_advance 时才显示
     */
    private boolean specialCheck() {
        if (TextUtils.isEmpty(remind_title)) {
            return false;
        }
        if (TextUtils.isEmpty(remind_btn_title)) {
            return false;
        }
        if (TextUtils.isEmpty(remind_btn_action)) {
            return false;
        }
        if (TextUtils.isEmpty(remind_btn_actionType)) {
            return false;
        }
        // The comparison ignores case, so "Channel_Advance" is also rejected.
        if (ACTION_CHANNEL_ADVANCE.equalsIgnoreCase(remind_btn_action)) {
            return false;
        }
        return true;
    }
}
