/*
 * Media info that appends a duration in milliseconds to the base MediaInfo fields, both when
 * constructed and when parceled.
 */
package com.wellatro.news.ugcvideo.mediainfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.concurrent.TimeUnit;

/**
 * Media info with a duration.
 */
@Keep
public class TimeBasedMediaInfo extends MediaInfo {
    public static final Parcelable.Creator<TimeBasedMediaInfo> CREATOR =
            new Parcelable.Creator<TimeBasedMediaInfo>() {
                @Override
                public TimeBasedMediaInfo createFromParcel(Parcel source) {
                    return new TimeBasedMediaInfo(source);
                }

                @Override
                public TimeBasedMediaInfo[] newArray(int size) {
                    return new TimeBasedMediaInfo[size];
                }
            };

    /**
     * Duration in milliseconds.
     */
    private final long duration;

    /**
     * The two constructors differ only in whether width and height are passed to the base class;
     * both take the duration in milliseconds.
     */
    public TimeBasedMediaInfo(String filePath, String displayName, long size, long duration) {
        super(filePath, displayName, size);
        this.duration = duration;
    }

    public TimeBasedMediaInfo(String filePath, String displayName, long size, int width, int height, long duration) {
        super(filePath, displayName, size, width, height);
        this.duration = duration;
    }

    /**
     * The duration is read after the base fields because writeToParcel appends it after them; the
     * order must stay the same on both sides.
     */
    public TimeBasedMediaInfo(Parcel in) {
        super(in);

        duration = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
    }

    public long getDuration() {
        return duration;
    }

    /**
     * TimeUnit conversion truncates: 2999 ms gives 2 seconds, and any duration under 1000 ms gives
     * 0.
     */
    public long getDurationInSecond() {
        return TimeUnit.MILLISECONDS.toSeconds(duration);
    }
}
