/*
 * Base for user messages parsed from JSON: parseFromJson fills the shared sender, date and token
 * fields, and each subclass extends that parse and reports its own kind through getMessageType.
 * The int constants are the kind codes those subclasses return.
 */
package com.wellatro.news.data.message;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseMessage implements Serializable{
    @SuppressWarnings("UnusedDeclaration")
    private static final long serialVersionUID = 1L;

    public String id;
    public String userId;
    public String nickName;
    public String profile;
    public String date;
    public String utk;

    @MSG_TYPE
    public int type;

    public static final int NOTIFICATION = 0;
    public static final int REPLY_COMMENT = 1;
    public static final int FAVORITE_COMMENT = 2;
    public static final int COMMENT = 7;

    public static final int FAVORITE_COMMENT_TOPIC = 8;

    public static final int REPLY_COMMENT_TOPIC = 9;

    public static final int VIOLATION_WARNING = 10;

    public static final int FAVOURITE_CONTENT = 11;
    public static final int SHARE_NOTICE = 21;

    public static final int FANS = 13;

    public static final int NESTED_FANS = 90;

    public static final int NESTED_FAVORITE = 80;

    public static final int NESTED_FAVORITE_UGC = 110;

    /**
     * Expects a non-null object, and every subclass here checks for null before calling it. The
     * raw type field is stored as sent and is separate from whatever getMessageType reports.
     */
    public void parseFromJson(JSONObject object){
        id = object.optString("msgid");
        userId = object.optString("userid");
        nickName = object.optString("nickname");
        profile = object.optString("profile");
        date = object.optString("date");
        utk = object.optString("utk");
        type = object.optInt("type");
    }

    public abstract int getMessageType();

    public @interface MSG_TYPE {

    }
}
