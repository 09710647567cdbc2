package com.wellatro.news.ugcvideo.mediainfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * The topic (a channel) a short video is published under: its channel from-id and name, and the
 * action that chose it.
 */
@Keep
public class TopicInfo implements Parcelable, INamedInfo {
    public static final Parcelable.Creator<TopicInfo> CREATOR = new Parcelable.Creator<TopicInfo>() {
        @Override
        public TopicInfo createFromParcel(Parcel source) {
            return new TopicInfo(source);
        }

        @Override
        public TopicInfo[] newArray(int size) {
            return new TopicInfo[size];
        }
    };

    private final String fromId;
    private final String name;
    private String action;

    public TopicInfo(String fromId, String name) {
        this.fromId = fromId;
        this.name = name;
    }

    /**
     * Order fromId, name, action must match writeToParcel.
     */
    public TopicInfo(Parcel in) {
        fromId = in.readString();
        name = in.readString();
        action = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fromId);
        dest.writeString(name);
        dest.writeString(action);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFromId() {
        return fromId;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
