/*
 * Holds three int drawable ids for a bottom tab (normal, highlighted and refresh) and carries them
 * across an Android Parcel, where the parcel constructor reads them back in the order
 * writeToParcel writes them.
 */
package com.wellatro.news.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class PlugSkinBottomTabRes implements Parcelable {
    private int drawableId;
    private int highDrawableId;
    private int refeshDrawableId;

    /**
     * Must read in the same order writeToParcel writes: drawableId, highDrawableId, then
     * refeshDrawableId. Swapping two reads would put each id in the wrong field without any error.
     */
    protected PlugSkinBottomTabRes(Parcel in) {
        drawableId = in.readInt();
        highDrawableId = in.readInt();
        refeshDrawableId = in.readInt();
    }

    /**
     * Android's Parcel rebuilds instances through this static CREATOR field; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<PlugSkinBottomTabRes> CREATOR = new Creator<PlugSkinBottomTabRes>() {
        @Override
        public PlugSkinBottomTabRes createFromParcel(Parcel in) {
            return new PlugSkinBottomTabRes(in);
        }

        @Override
        public PlugSkinBottomTabRes[] newArray(int size) {
            return new PlugSkinBottomTabRes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(drawableId);
        dest.writeInt(highDrawableId);
        dest.writeInt(refeshDrawableId);
    }

    public PlugSkinBottomTabRes(int drawableId, int highDrawableId, int refeshDrawableId){
        this.drawableId = drawableId;
        this.highDrawableId = highDrawableId;
        this.refeshDrawableId = refeshDrawableId;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getHighDrawableId() {
        return highDrawableId;
    }

    public int getRefeshDrawableId() {
        return refeshDrawableId;
    }
}
