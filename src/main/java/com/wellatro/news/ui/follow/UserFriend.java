/*
 * Holds one entry from a follow list, parsed from a JSON object, with a relation code that tells
 * follower, following and bio apart. fromJson fills every field from JSON keys, and equals treats
 * two entries as equal when they share a non-empty utk, or failing that a non-empty userid, and
 * also share the relation code.
 */
package com.wellatro.news.ui.follow;

import android.text.TextUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class UserFriend implements Serializable, Cloneable {
    public static final int RE_UNKOWN = -1;
    public static final int RE_FOLLOWER = 0;
    public static final int RE_FOLLOWING = 1;
    public static final int RE_BIO = 2;
    /**
     * fromJson returns this shared instance for a null input, so callers get empty strings and
     * relation -1 rather than null.
     */
    public static UserFriend EMPTY_USER_FRIENT = new UserFriend();
    private static final long serialVersionUID = 0L;
    public String mUserName = "";
    public String mNickName = "";
    public String mProfile = "";
    public String mUserId = "";
    public String mUtk = "";
    public String mDescription = "";
    public int mRelationType = -1;

    /**
     * optString yields an empty string for a missing key, so absent fields stay non-null; a
     * missing or non-numeric "relation" falls back to defaultRelationType.
     */
    public static UserFriend fromJson(JSONObject json, int defaultRelationType) {
        if (json == null) {
            return EMPTY_USER_FRIENT;
        }

        UserFriend u = new UserFriend();
        u.mUserId = json.optString("userid");
        u.mUserName = json.optString("username");
        u.mProfile = json.optString("profile");
        u.mUtk = json.optString("utk");
        u.mNickName = json.optString("nickname");
        u.mDescription = json.optString("description");
        u.mRelationType = json.optInt("relation", defaultRelationType);

        return u;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        UserFriend other = (UserFriend) obj;
        // utk decides only when both sides have one and they match; if both have a utk but they
        // differ, the userid check below still runs and can make them equal.
        if (!(TextUtils.isEmpty(mUtk)
                || TextUtils.isEmpty(other.mUtk)) &&
                mUtk.equals(other.mUtk)) {
            // compare utk
            if (this.mRelationType != other.mRelationType) {
                return false;
            }
            return true;
        } else if (!(TextUtils.isEmpty(mUserId)
                || TextUtils.isEmpty(other.mUserId)) &&
                mUserId.equals(other.mUserId)) {
            // if utk is empty use userid
            if (mRelationType != other.mRelationType) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Equal objects may match on either utk or userid, so only the relation type is hashed.
     */
    @Override
    public int hashCode() {
        return mRelationType;
    }

    @Override
    public UserFriend clone() {
        // super.clone copies the fields; they are all strings or ints, so the copy shares nothing
        // mutable with the original.
        UserFriend clone = null;
        try {
            clone = (UserFriend) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return clone;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RELATION_TYPE {
    }
}
