// Stand-in for the Ximalaya open SDK's Track: one sound of an album, as plain data. The JSON names
// are those of the open platform's track objects (snake_case), so a track can be read with Gson.
package com.ximalaya.ting.android.opensdk.model.track;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

public class Track extends PlayableModel {
    @SerializedName("track_title")
    private String trackTitle;
    @SerializedName("subordinated_album")
    private SubordinatedAlbum album;
    @SerializedName("order_num")
    private int orderNum;
    private int duration;
    @SerializedName("cover_url_small")
    private String coverUrlSmall;
    @SerializedName("cover_url_middle")
    private String coverUrlMiddle;
    @SerializedName("cover_url_large")
    private String coverUrlLarge;
    @SerializedName("play_url_64")
    private String playUrl64;
    @SerializedName("play_url_32")
    private String playUrl32;
    @SerializedName("is_paid")
    private boolean paid;
    @SerializedName("is_free")
    private boolean free;
    @SerializedName("is_pay_track")
    private boolean payTrack;
    @SerializedName("is_authorized")
    private boolean authorized;
    @SerializedName("is_audition")
    private boolean audition;
    private int lastPlayedMills;

    public String getTrackTitle() {
        return trackTitle;
    }

    public SubordinatedAlbum getAlbum() {
        return album;
    }

    public int getOrderNum() {
        return orderNum;
    }

    /** In seconds. */
    public int getDuration() {
        return duration;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    /** The URL the player plays: the 64 kbit/s one, else the 32 kbit/s one. */
    public String getPlayUrl() {
        return playUrl64 != null && !playUrl64.isEmpty() ? playUrl64 : playUrl32;
    }

    /** Part of paid content. */
    public boolean isPaid() {
        return paid;
    }

    /** Free to hear although part of paid content. */
    public boolean isFree() {
        return free;
    }

    /** Sold on its own rather than with its album. */
    public boolean isPayTrack() {
        return payTrack;
    }

    public boolean isAuthorized() {
        return authorized;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    /** Only a preview of the track can be heard. */
    public boolean isAudition() {
        return audition;
    }

    /** Where playing stopped, in ms. */
    public int getLastPlayedMills() {
        return lastPlayedMills;
    }

    public void setLastPlayedMills(int lastPlayedMills) {
        this.lastPlayedMills = lastPlayedMills;
    }
}
