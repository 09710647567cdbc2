/*
 * Parcelable record of a talk: a numeric id, a name and a settable action string. The name is
 * exposed both as getTalkName and, through INamedInfo, as getName. The parcel holds id, name and
 * action in that order.
 */
package com.wellatro.news.ugcvideo.mediainfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class ShortVideoTalkInfo implements Parcelable, INamedInfo {
    private final int talkId;
    private final String name;
    /**
     * The only mutable field; it is null until setAction is called and is parceled as is.
     */
    private String action;

    public ShortVideoTalkInfo(int talkId, String name) {
        this.talkId = talkId;
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getTalkId() {
        return talkId;
    }

    public String getTalkName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(talkId);
        dest.writeString(name);
        dest.writeString(action);
    }

    /**
     * Reads id, name and action in the same order writeToParcel writes them, so a change to one
     * side needs the same change on the other.
     */
    protected ShortVideoTalkInfo(Parcel in) {
        this.talkId = in.readInt();
        this.name = in.readString();
        this.action = in.readString();
    }

    public static final Creator<ShortVideoTalkInfo> CREATOR =
            new Creator<ShortVideoTalkInfo>() {
                @Override
                public ShortVideoTalkInfo createFromParcel(Parcel source) {
                    return new ShortVideoTalkInfo(source);
                }

                @Override
                public ShortVideoTalkInfo[] newArray(int size) {
                    return new ShortVideoTalkInfo[size];
                }
            };

    @Override
    public String getName() {
        return name;
    }
}
