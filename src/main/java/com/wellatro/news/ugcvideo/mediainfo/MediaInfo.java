package com.wellatro.news.ugcvideo.mediainfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * A media file: its path, display name, size in bytes and, for pictures and videos, its width and
 * height in pixels (0 when unknown).
 */
@Keep
public class MediaInfo implements Parcelable {
    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel source) {
            return new MediaInfo(source);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    private final String filePath;
    private final String displayName;
    private final long size;
    private final int width;
    private final int height;

    public MediaInfo(String filePath, String displayName, long size) {
        this(filePath, displayName, size, 0, 0);
    }

    public MediaInfo(String filePath, String displayName, long size, int width, int height) {
        this.filePath = filePath;
        this.displayName = displayName;
        this.size = size;
        this.width = width;
        this.height = height;
    }

    /**
     * Order filePath, displayName, size, width, height must match writeToParcel.
     */
    public MediaInfo(Parcel in) {
        filePath = in.readString();
        displayName = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(displayName);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
