package com.wellatro.news.ugcvideo.mediainfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * A video file: path, name, size, width, height and duration. The clips and edits of a short
 * video (cut, captured, edited, published) are videos too.
 */
@Keep
public class VideoInfo extends TimeBasedMediaInfo {
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    public VideoInfo(String filePath, String displayName, long size, int width, int height, long duration) {
        super(filePath, displayName, size, width, height, duration);
    }

    /**
     * A copy of the other video's file fields.
     */
    public VideoInfo(VideoInfo other) {
        this(other.getFilePath(), other.getDisplayName(), other.getSize(), other.getWidth(), other.getHeight(),
                other.getDuration());
    }

    public VideoInfo(Parcel in) {
        super(in);
    }
}
