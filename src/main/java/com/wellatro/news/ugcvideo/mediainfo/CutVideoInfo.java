/*
 * Video info for a trimmed clip: the base VideoInfo plus trim-in and trim-out points and a
 * rotation. All three are written after the base fields and read back in the same order.
 */
package com.wellatro.news.ugcvideo.mediainfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * Info of cut video.
 */
@Keep
public class CutVideoInfo extends VideoInfo {
    public static final Parcelable.Creator<CutVideoInfo> CREATOR =
            new Parcelable.Creator<CutVideoInfo>() {
                @Override
                public CutVideoInfo createFromParcel(Parcel source) {
                    return new CutVideoInfo(source);
                }

                @Override
                public CutVideoInfo[] newArray(int size) {
                    return new CutVideoInfo[size];
                }
            };

    private final long trimIn;

    private final long trimOut;

    /**
     * Not final because only the four-argument constructor sets it; the three-argument constructor
     * leaves it at 0.
     */
    private int desiredRotation;

    public CutVideoInfo(VideoInfo videoInfo, long trimIn, long trimOut) {
        super(videoInfo);
        this.trimIn = trimIn;
        this.trimOut = trimOut;
    }

    /**
     * Chains to the three-argument constructor for the base fields and trim points, then sets the
     * rotation.
     */
    public CutVideoInfo(VideoInfo videoInfo, long trimIn, long trimOut, int desiredRotation) {
        this(videoInfo, trimIn, trimOut);
        this.desiredRotation = desiredRotation;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public int getDesiredRotation() {
        return desiredRotation;
    }

    /**
     * Order must match writeToParcel: base fields, trimIn, trimOut, then desiredRotation;
     * reordering either side corrupts every field after the change.
     */
    protected CutVideoInfo(Parcel in) {
        super(in);
        trimIn = in.readLong();
        trimOut = in.readLong();
        desiredRotation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(trimIn);
        dest.writeLong(trimOut);
        dest.writeInt(desiredRotation);
    }
}
