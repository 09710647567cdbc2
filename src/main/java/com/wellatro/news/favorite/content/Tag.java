/*
 * Holds one tag attached to a favorite and can render its title with a highlighted substring. A
 * tag can be built from a title alone, from an id and a title, or from a Parcel. The parcel form
 * carries only the title, id, new flag and selected flag, in that order.
 */
package com.wellatro.news.favorite.content;

import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.io.Serializable;

public class Tag implements Serializable, Parcelable {
    private static final long serialVersionUID = -7845583398073648595L;
    public String mID;//服务器字段
    public boolean mSelected;
    public long mUserId;//服务器字段
    public String mTitle;//服务器字段
    public boolean mIsNew;
    public String mCreateTs;

    String mColorString;

    public Tag(String tagTitle) {
        mTitle = tagTitle;
        mSelected = false;
        // A placeholder id and create time mark a tag built from a title alone.
        mCreateTs = "NoValueCreateTs";
        mIsNew = false;
        mID = "InvalidId";
    }

    public Tag(String tagID, String tagTitle) {
        // A null or empty title becomes a fixed placeholder, so this constructor never leaves
        // mTitle empty.
        if (TextUtils.isEmpty(tagTitle)) {
            mTitle = "未知标题";
        } else {
            mTitle = tagTitle;
        }
        mSelected = false;
        mCreateTs = "NoValueCreateTs";
        mIsNew = false;
        mID = tagID;
    }

    /**
     * One color shared by every tag, kept separate from Favorite's color.
     */
    public static int sTitleToBeColorful;

    public void setNeedColorString(String title) {
        mColorString = title;
    }

    /**
     * Colors and bolds only the first match of mColorString. It returns null for an empty title
     * and the plain title when nothing matches.
     */
    public SpannableStringBuilder getColorfulTagTitle() {
        if (TextUtils.isEmpty(mTitle)) return null;

        final SpannableStringBuilder sb = new SpannableStringBuilder(mTitle);
        if (TextUtils.isEmpty(mColorString)) return sb;
        if (!mTitle.contains(mColorString)) return sb;

        int startPos = mTitle.indexOf(mColorString);
        int endPos = startPos + mColorString.length();
        ForegroundColorSpan fcs = new ForegroundColorSpan(sTitleToBeColorful);
        sb.setSpan(fcs, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        StyleSpan bss = new StyleSpan(Typeface.BOLD);
        sb.setSpan(bss, startPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return sb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mID);
        // Booleans are written as the ints 1 or 0, and the parcel constructor must read the fields
        // in this same order.
        dest.writeInt(this.mIsNew ? 1 : 0);
        dest.writeInt(this.mSelected ? 1 : 0);
    }

    /**
     * Fields that are not written to the parcel keep Java defaults, so mCreateTs is null and
     * mUserId is 0 after unparcelling.
     */
    protected Tag(Parcel in) {
        this.mTitle = in.readString();
        this.mID = in.readString();
        this.mIsNew = in.readInt() == 1;
        this.mSelected = in.readInt() == 1;
    }

    public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
