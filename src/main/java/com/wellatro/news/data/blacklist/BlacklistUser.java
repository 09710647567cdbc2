package com.wellatro.news.data.blacklist;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One blocked user of the blacklist, as the server lists it (utk, nickname, profile image). A user
 * blocked on this device but not yet in a server answer is dirty.
 */
@Keep
public class BlacklistUser {

    @SerializedName("utk")
    private String utk;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("profile")
    private String profile;

    private transient boolean dirty;

    public BlacklistUser() {
    }

    /** A user just blocked here, known only by utk until the list is fetched again. */
    public BlacklistUser(String utk) {
        this.utk = utk;
        this.dirty = true;
    }

    public String getUtk() {
        return utk;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProfile() {
        return profile;
    }

    public boolean isDirty() {
        return dirty;
    }
}
