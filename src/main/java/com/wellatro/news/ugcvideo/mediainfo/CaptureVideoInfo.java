/*
 * Video info for a captured clip. It adds a playback speed and optional filter and prop effects to
 * the base VideoInfo. When parceled, the speed and the two effects are appended after the base
 * fields, and they are read back in that same order.
 */
package com.wellatro.news.ugcvideo.mediainfo;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.ugcvideo.ParcelUtils;

/**
 * Capture video info
 */
@Keep
public class CaptureVideoInfo extends VideoInfo {
    public static final Parcelable.Creator<CaptureVideoInfo> CREATOR =
            new Parcelable.Creator<CaptureVideoInfo>() {
                @Override
                public CaptureVideoInfo createFromParcel(Parcel source) {
                    return new CaptureVideoInfo(source);
                }

                @Override
                public CaptureVideoInfo[] newArray(int size) {
                    return new CaptureVideoInfo[size];
                }
            };

    /**
     * Speed of capture video.
     */
    private float speed = 1.0f;

    /**
     * Filter effect of the video.
     */
    private final EffectInfo filterEffectInfo;

    /**
     * Prop effect of the video.
     */
    private final EffectInfo propEffectInfo;

    /**
     * Reads in exactly the order writeToParcel writes: base fields, speed, filter effect, then
     * prop effect.
     */
    protected CaptureVideoInfo(Parcel in) {
        super(in);
        speed = in.readFloat();

        // The effect is read with the class loader RePlugin returns for the named plugin, turned
        // into a separate Parcel by ParcelUtils, and rebuilt through EffectInfo's Parcel
        // constructor; a null Parcel leaves the effect null.
        Parcel parcel = ParcelUtils.createFromParcelable(in.readParcelable(RePlugin.fetchClassLoader("ugcplug2")));
        filterEffectInfo = (parcel == null) ? null : new EffectInfo(parcel);
        // The temporary Parcel is recycled right after the EffectInfo is built from it, because
        // nothing else keeps a reference to it.
        if (parcel != null) {
            parcel.recycle();
        }

        parcel = ParcelUtils.createFromParcelable(in.readParcelable(RePlugin.fetchClassLoader("ugcplug2")));
        propEffectInfo = (parcel == null) ? null : new EffectInfo(parcel);
        if (parcel != null) {
            parcel.recycle();
        }
    }

    /**
     * Copies the base fields from an existing VideoInfo; either effect may be passed as null.
     */
    public CaptureVideoInfo(VideoInfo videoInfo, EffectInfo filterEffectInfo, EffectInfo propEffectInfo, float speed) {
        super(videoInfo);
        this.speed = speed;
        this.filterEffectInfo = filterEffectInfo;
        this.propEffectInfo = propEffectInfo;
    }

    public float getSpeed() {
        return speed;
    }

    public EffectInfo getFilterEffectInfo() {
        return filterEffectInfo;
    }

    public EffectInfo getPropEffectInfo() {
        return propEffectInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(speed);
        // Effects are written as whole Parcelables, which the parcel constructor unwraps again
        // through ParcelUtils.
        dest.writeParcelable(filterEffectInfo, flags);
        dest.writeParcelable(propEffectInfo, flags);
    }
}
