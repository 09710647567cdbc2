/*
 * Maps a user JSON object onto public fields and compares users by every field. The private
 * constructor leaves fromJSON and the shared EMPTY_NORMAL_USER as the only ways to obtain
 * instances.
 */
package com.wellatro.news.profile.data;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class NormalUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String name;
    public String profile;
    public String intro;
    public long userId;
    public boolean isDeleted;
    public String utk;
    public String type;

    public static NormalUserInfo EMPTY_NORMAL_USER = new NormalUserInfo();

    private NormalUserInfo() {

    }

    public static NormalUserInfo fromJSON(JSONObject userObj) {
        if (userObj == null) {
            return EMPTY_NORMAL_USER;
        }

        // optString returns "" for a missing key, so a parsed user with an empty object has ""
        // fields while EMPTY_NORMAL_USER keeps nulls. TextUtils.equals treats null and "" as
        // different, so the two are not equal.
        NormalUserInfo item = new NormalUserInfo();

        // The JSON keys differ from the field names: nickname fills name and usertype fills type.
        item.name = userObj.optString("nickname");
        item.profile = userObj.optString("profile");
        item.userId = userObj.optLong("userid");
        item.utk = userObj.optString("utk");
        item.isDeleted = userObj.optBoolean("deleted");
        item.intro = userObj.optString("intro");
        item.type = userObj.optString("usertype");

        return item;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NormalUserInfo)) {
            return false;
        }
        NormalUserInfo userItem = (NormalUserInfo) object;
        // The numeric id is checked first; the string fields follow, with null-tolerant
        // TextUtils.equals.
        if (userId != userItem.userId) {
            return false;
        }
        if (!TextUtils.equals(name, userItem.name)) {
            return false;
        }
        if (!TextUtils.equals(profile, userItem.profile)) {
            return false;
        }
        if (!TextUtils.equals(intro, userItem.intro)) {
            return false;
        }
        if (isDeleted != userItem.isDeleted) {
            return false;
        }
        if (!TextUtils.equals(utk, userItem.utk)) {
            return false;
        }
        if (!TextUtils.equals(type, userItem.type)) {
            return false;
        }

        return true;
    }

}
