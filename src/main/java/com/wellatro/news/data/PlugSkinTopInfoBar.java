/*
 * Skin settings for the top info bar: icon id, size and left margin, a colour-filter flag, a
 * day-mode status bar text flag, and the search drawable id and text colour. Builder fills one
 * instance and returns it from build(). In a Parcel the fields are written as four ints, two flag
 * bytes and two ints, and the parcel constructor reads them back in that order.
 */
package com.wellatro.news.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PlugSkinTopInfoBar implements Parcelable {
    public static String TAG = "PlugSkinTopInfoBar";

    private int mTopInfoBarIcon;
    private int mTopInfoBarIconWidth;
    private int mTopInfoBarIconHeight;
    private int mTopInfoBarIconMarginLeft;
    /**
     * Both booleans default to true, and they stay true after build() unless a builder setter
     * turns them off.
     */
    private boolean mIconShouldUseColorFilterChangeDrawableColor = true;

    private boolean useBlackStatusBarTextColorInDayMode = true;
    private int mSearchDrawableId;
    private int mSearchTextColor;

    public PlugSkinTopInfoBar() {
    }

    /**
     * Mirrors writeToParcel field for field: four ints, two bytes, then the search drawable id and
     * the search text colour. Any nonzero byte reads as true.
     */
    protected PlugSkinTopInfoBar(Parcel in) {
        mTopInfoBarIcon = in.readInt();
        mTopInfoBarIconWidth = in.readInt();
        mTopInfoBarIconHeight = in.readInt();
        mTopInfoBarIconMarginLeft = in.readInt();
        mIconShouldUseColorFilterChangeDrawableColor = in.readByte() != 0;
        useBlackStatusBarTextColorInDayMode = in.readByte() != 0;
        mSearchDrawableId = in.readInt();
        mSearchTextColor = in.readInt();
    }

    /**
     * Android's Parcel rebuilds instances through this static CREATOR field; newArray only
     * allocates an empty array.
     */
    public static final Creator<PlugSkinTopInfoBar> CREATOR = new Creator<PlugSkinTopInfoBar>() {
        @Override
        public PlugSkinTopInfoBar createFromParcel(Parcel in) {
            return new PlugSkinTopInfoBar(in);
        }

        @Override
        public PlugSkinTopInfoBar[] newArray(int size) {
            return new PlugSkinTopInfoBar[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mTopInfoBarIcon);
        dest.writeInt(mTopInfoBarIconWidth);
        dest.writeInt(mTopInfoBarIconHeight);
        dest.writeInt(mTopInfoBarIconMarginLeft);
        dest.writeByte((byte) (mIconShouldUseColorFilterChangeDrawableColor ? 1 : 0));
        // The day-mode flag is written as the byte 1 or 0 directly after the icon flag, and the
        // constructor expects that order.
        dest.writeByte((byte) (useBlackStatusBarTextColorInDayMode ? 1:0));
        dest.writeInt(mSearchDrawableId);
        dest.writeInt(mSearchTextColor);
    }

    /**
     * Returns true when the builder did not change this flag, because the field starts as true.
     */
    public boolean isUseBlackStatusBarTextColorInDayMode(){
        return useBlackStatusBarTextColorInDayMode;
    }

    public int getTopInfoBarIcon() {
        return mTopInfoBarIcon;
    }

    public int getTopInfoBarIconWidth() {
        return mTopInfoBarIconWidth;
    }

    public int getTopInfoBarIconHeight() {
        return mTopInfoBarIconHeight;
    }

    public int getTopInfoBarIconMarginLeft() {
        return mTopInfoBarIconMarginLeft;
    }

    public boolean isIconShouldUseColorFilterChangeDrawableColor() {
        return mIconShouldUseColorFilterChangeDrawableColor;
    }

    public int getSearchDrawableId() {
        return mSearchDrawableId;
    }

    public int getSearchTextColor() {
        return mSearchTextColor;
    }

    /**
     * Mutates one PlugSkinTopInfoBar in place, so every build() call returns the same object, and
     * setters called afterwards still change it.
     */
    public static class Builder {
        private PlugSkinTopInfoBar data;

        /**
         * Presets the icon id, icon width, icon height, search drawable id and search text colour
         * to -1. Any of these left unset reads back as -1 instead of 0. The left margin is not
         * preset and stays 0.
         */
        public Builder() {
            data = new PlugSkinTopInfoBar();
            setTopInfoBarIcon(-1).setTopInfoBarIconWidth(-1).setTopInfoBarIconHeight(-1)
                    .setSearchDrawableId(-1).setSearchTextColor(-1);
        }

        /**
         * Only this setter changes the day-mode status bar flag, which otherwise stays true.
         */
        public Builder setUseBlackStatusBarTextColorInDayMode(boolean useBlackStatusBarTextColorInDayMode) {
           data.useBlackStatusBarTextColorInDayMode = useBlackStatusBarTextColorInDayMode;
            return this;
        }

        public PlugSkinTopInfoBar.Builder setTopInfoBarIcon(int mTopInfoBarIcon) {
            data.mTopInfoBarIcon = mTopInfoBarIcon;
            return this;
        }

        public PlugSkinTopInfoBar.Builder setTopInfoBarIconWidth(int mTopInfoBarIconWidth) {
            data.mTopInfoBarIconWidth = mTopInfoBarIconWidth;
            return this;
        }

        public PlugSkinTopInfoBar.Builder setTopInfoBarIconHeight(int mTopInfoBarIconHeight) {
            data.mTopInfoBarIconHeight = mTopInfoBarIconHeight;
            return this;
        }

        public PlugSkinTopInfoBar.Builder setTopInfoBarIconMarginLeft(int mTopInfoBarIconMarginLeft) {
            data.mTopInfoBarIconMarginLeft = mTopInfoBarIconMarginLeft;
            return this;
        }

        public Builder setIconShouldUseColorFilterChangeDrawableColor(boolean mIconShouldUseColorFilterChangeDrawableColor) {
            data.mIconShouldUseColorFilterChangeDrawableColor = mIconShouldUseColorFilterChangeDrawableColor;
            return this;
        }

        public PlugSkinTopInfoBar.Builder setSearchDrawableId(int mSearchDrawableId) {
            data.mSearchDrawableId = mSearchDrawableId;
            return this;
        }

        public PlugSkinTopInfoBar.Builder setSearchTextColor(int mSearchTextColor) {
            data.mSearchTextColor = mSearchTextColor;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy.
         */
        public PlugSkinTopInfoBar build() {
            return data;
        }
    }
}
