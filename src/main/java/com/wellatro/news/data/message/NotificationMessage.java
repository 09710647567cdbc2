/*
 * Notification message that turns the JSON action string into an int action code, reads its label,
 * content and parameter, and keeps the first non-empty image URL. Its kind defaults to
 * NOTIFICATION and can be changed with setMessageType, while subclasses may override
 * getMessageType instead.
 */
package com.wellatro.news.data.message;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationMessage extends BaseMessage {

    @SuppressWarnings("UnusedDeclaration")
    private static final long serialVersionUID = -3459517774649790686L;
    /**
     * Action strings from JSON, matched case-insensitively by parseAction, with each one mapping
     * to one NoticeActionType code.
     */
    private static final String KEY_OPENWEBVIEW_ACTION = "url";
    private static final String KEY_OPENDOC_ACTION = "article";
    private static final String KEY_OPENCHANNEL_ACTION = "channel";
    private static final String KEY_DOWNLOADAPK_ACTION = "nodefinenow";
    public static final String KEY_OPEN_FANS_ACTION = "fans";
    private static final String KEY_OPEN_COMMENT_ACTION = "article_comment";
    private static final String KEY_OPEN_PROFILE_ACTION = "profile";

    @NoticeActionType
    public int action = NoticeActionType.DONOTHING;

    public String actionName;
    public String content;
    public String actionParam;
    public String imageUrl;
    /**
     * Kind reported by getMessageType; it stays NOTIFICATION (0) until setMessageType replaces it.
     */
    private int messageType = NOTIFICATION;

    public void setMessageType(int type) {
        this.messageType = type;
    }

    @Override
    public int getMessageType() {
        return this.messageType;
    }

    public void parseFromJson(JSONObject object) {
        if (object == null) {
            return;
        }
        super.parseFromJson(object);
        // The original data is of String type;
        action = parseAction(object.optString("action"));
        actionName = object.optString("actionName");
        content = object.optString("content");
        actionParam = object.optString("actionParam");

        // A web link to an APK is treated as a download: action url with actionParam x.apk becomes
        // DOWNLOADAPK. endsWith is case-sensitive, so a parameter ending in .APK stays
        // OPENWEBVIEW.
        if (action == NoticeActionType.OPENWEBVIEW && !TextUtils.isEmpty(actionParam) && actionParam.endsWith(".apk")) {
            action = NoticeActionType.DOWNLOADAPK;
        }

        JSONArray jsonArray = object.optJSONArray("image_urls");
        if (jsonArray != null) {
            int len = jsonArray.length();
            // Stops at the first non-empty entry; an absent or all-empty array leaves imageUrl
            // null.
            for (int i = 0; i < len; i++) {
                String temp = jsonArray.optString(i);
                if (!TextUtils.isEmpty(temp)) {
                    imageUrl = temp;
                    break;
                }
            }
        }
    }

    /**
     * Returns DONOTHING for a missing action, since optString gives an empty string, and for any
     * unknown value; matching ignores case, so URL and url both give OPENWEBVIEW.
     */
    @NoticeActionType
    private static int parseAction(String jsonValue) {
        if (KEY_OPENWEBVIEW_ACTION.equalsIgnoreCase(jsonValue))
            return NoticeActionType.OPENWEBVIEW;

        if (KEY_OPENDOC_ACTION.equalsIgnoreCase(jsonValue))
            return NoticeActionType.OPENDOC;

        if (KEY_OPENCHANNEL_ACTION.equalsIgnoreCase(jsonValue))
            return NoticeActionType.OPENCHANNEL;

        if (KEY_DOWNLOADAPK_ACTION.equalsIgnoreCase(jsonValue))
            return NoticeActionType.DOWNLOADAPK;

        if (KEY_OPEN_PROFILE_ACTION.equalsIgnoreCase(jsonValue))
            return NoticeActionType.OPEN_PROFILE;

        if (KEY_OPEN_FANS_ACTION.equalsIgnoreCase(jsonValue))
            return NoticeActionType.OPEN_FANS;

        if (KEY_OPEN_COMMENT_ACTION.equalsIgnoreCase(jsonValue))
            return NoticeActionType.OPEN_COMMENT;

        return NoticeActionType.DONOTHING;
    }

    /**
     * Source-retained int codes for the action field; the annotation marks int fields and return
     * values that hold one of these codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NoticeActionType {
        public static final int DONOTHING = 0;
        public static final int OPENWEBVIEW = 1;
        public static final int OPENDOC = 2;
        public static final int OPENCHANNEL = 3;
        public static final int DOWNLOADAPK = 4;
        public static final int OPEN_PROFILE = 5;
        public static final int OPEN_FANS = 6;
        public static final int OPEN_COMMENT = 7;
        public static final int OPEN_TUIYITUI_BONUS = 8;
    }
}
