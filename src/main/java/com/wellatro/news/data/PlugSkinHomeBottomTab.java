/*
 * Skin settings for the home bottom tab bar: picture width, red-dot left margin and two
 * colour-filter flags, plus deprecated per-tab ints and a skin id that are still carried through a
 * Parcel. New instances come from Builder, which fills one object in place and returns that same
 * object from build(). The parcel layout is one string, two ints, nine tab ints and two flag
 * bytes, and the parcel constructor and writeToParcel must keep this order in step.
 */
package com.wellatro.news.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PlugSkinHomeBottomTab implements Parcelable {
    public static String TAG = "PlugSkinHomeBottomTab";

    /**
     * The deprecated tab ints have no Builder setter and no getter, so they stay 0 unless filled
     * from a Parcel. They remain in the parcel layout, so removing one means changing the read and
     * the write together.
     */
    @Deprecated
    private int mTabHome;
    @Deprecated
    private int mTabHomeHigh;
    @Deprecated
    private int mTabRefreshHigh;
    @Deprecated
    private int mTabVideo;
    @Deprecated
    private int mTabVideoHigh;
    @Deprecated
    private int mTabApp;
    @Deprecated
    private int mTabAppHigh;
    @Deprecated
    private int mTabProfile;
    @Deprecated
    private int mTabProfileHigh;

    /**
     * Starts as an empty string; only the deprecated Builder setter replaces it.
     */
    @Deprecated
    private String mCorrespondingNormalSkinId = "";

    private int mPicWidth;
    /**
     * The icon flag defaults to true and the high-icon flag to false, and build() keeps these
     * defaults when their setters are not called.
     */
    private boolean mIconShouldUseColorFilterChangeDrawableColor = true;
    private boolean mHighIconShouldUseColorFilterChangeDrawableColor = false;

    private int mRedDotLeftMargin;

    public PlugSkinHomeBottomTab() {
    }

    /**
     * Mirrors writeToParcel field for field. The two flags come back from bytes, and any nonzero
     * byte counts as true.
     */
    protected PlugSkinHomeBottomTab(Parcel in) {
        mCorrespondingNormalSkinId = in.readString();
        mPicWidth = in.readInt();
        mRedDotLeftMargin = in.readInt();

        mTabHome = in.readInt();
        mTabHomeHigh = in.readInt();
        mTabRefreshHigh = in.readInt();
        mTabVideo = in.readInt();
        mTabVideoHigh = in.readInt();
        mTabApp = in.readInt();
        mTabAppHigh = in.readInt();
        mTabProfile = in.readInt();
        mTabProfileHigh = in.readInt();

        mIconShouldUseColorFilterChangeDrawableColor = in.readByte() != 0;
        mHighIconShouldUseColorFilterChangeDrawableColor = in.readByte() != 0;
    }

    public static final Creator<PlugSkinHomeBottomTab> CREATOR = new Creator<PlugSkinHomeBottomTab>() {
        @Override
        public PlugSkinHomeBottomTab createFromParcel(Parcel in) {
            return new PlugSkinHomeBottomTab(in);
        }

        @Override
        public PlugSkinHomeBottomTab[] newArray(int size) {
            return new PlugSkinHomeBottomTab[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCorrespondingNormalSkinId);
        dest.writeInt(mPicWidth);
        dest.writeInt(mRedDotLeftMargin);

        dest.writeInt(mTabHome);
        dest.writeInt(mTabHomeHigh);
        dest.writeInt(mTabRefreshHigh);
        dest.writeInt(mTabVideo);
        dest.writeInt(mTabVideoHigh);
        dest.writeInt(mTabApp);
        dest.writeInt(mTabAppHigh);
        dest.writeInt(mTabProfile);
        dest.writeInt(mTabProfileHigh);

        // Each boolean is written as a single byte, 1 or 0, which the parcel constructor turns
        // back into a boolean.
        dest.writeByte((byte)(mIconShouldUseColorFilterChangeDrawableColor ? 1 : 0));
        dest.writeByte((byte)(mHighIconShouldUseColorFilterChangeDrawableColor ? 1 : 0));
    }

    public int getPicWidth() {
        return mPicWidth;
    }

    public int getRedDotLeftMargin() {
        return mRedDotLeftMargin;
    }

    public boolean isIconShouldUseColorFilterChangeDrawableColor() {
        return mIconShouldUseColorFilterChangeDrawableColor;
    }

    /**
     * Returns the flag set through setHighIconShouldUseColorFilterChangeDrawableColor, which is
     * false by default.
     */
    public boolean isHightIconShouldUseColorFilterChangeDrawableColor(){
        return mHighIconShouldUseColorFilterChangeDrawableColor;
    }


    /**
     * Mutates a single PlugSkinHomeBottomTab instead of copying it. Repeated build() calls return
     * the same instance, and a setter called after build() also changes an object already handed
     * out.
     */
    public static class Builder {
        private  PlugSkinHomeBottomTab data;

        /**
         * Width starts at -1 rather than 0, so a tab built without setPicWidth reports -1 from
         * getPicWidth. The red-dot margin keeps its default of 0.
         */
        public Builder() {
            data = new PlugSkinHomeBottomTab();
            setPicWidth(-1);
        }

        @Deprecated
        public Builder setCorrespondingNormalSkinId(String typeId) {
            data.mCorrespondingNormalSkinId = typeId;
            return this;
        }

        public Builder setIconShouldUseColorFilterChangeDrawableColor(boolean mIconShouldUseColorFilterChangeDrawableColor) {
            data.mIconShouldUseColorFilterChangeDrawableColor = mIconShouldUseColorFilterChangeDrawableColor;
            return this;
        }

        public Builder setHighIconShouldUseColorFilterChangeDrawableColor(boolean mHighIconShouldUseColorFilterChangeDrawableColor) {
            data.mHighIconShouldUseColorFilterChangeDrawableColor = mHighIconShouldUseColorFilterChangeDrawableColor;
            return this;
        }

        public PlugSkinHomeBottomTab.Builder setPicWidth(int picWidth) {
            data.mPicWidth = picWidth;
            return this;
        }

        public PlugSkinHomeBottomTab.Builder setRedDotLeftMargin(int mRedDotLeftMargin) {
            data.mRedDotLeftMargin = mRedDotLeftMargin;
            return this;
        }

        public PlugSkinHomeBottomTab build() {
    	    return  data;
        }
    }
}
