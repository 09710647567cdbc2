/*
 * Holds one channel entry, with string key constants and a Parcelable form so it can be passed in
 * a Parcel. Writing and reading use the same fixed field order. Equality depends only on the id,
 * and the channel list code relies on that in contains, retainAll and removeAll.
 */
package com.torbedor.iReader.bookLibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torbedor.iReader.ui.fragment.base.ClassCacheHelper;

public class Channel implements Parcelable, Cloneable
{
    public static final String ID = "id";
    public static final String URL = "url";
    public static final String NAME = "name";
    public static final String IS_EDIT = "isEdit";
    public static final String ISNATIVE = "isNative";
    public static final String SORT_INDEX = "sortIndex";
    public static final String SHOW_NEW_ICON = "showNewIcon";

    public static final String PREFERENCE = "preferenceKey";

    public String id;
    public String name;
    public int preference;
    public String url;
    public boolean isEditable;
    public boolean isNative;
    public boolean showNewIcon;
    public int sortIndex;

    /**
     * Cached fragment holder for this channel. ChannelManager tears the fragment down and nulls
     * this field when it clears its cache.
     */
    public ClassCacheHelper mFragmentClient;

    public Channel()
    {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, or every later value is
     * misread. isNative is read as an int, not a byte.
     */
    protected Channel(Parcel in)
    {
        this.id = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.isEditable = in.readByte() != 0;
        this.showNewIcon = in.readByte() != 0;
        this.sortIndex = in.readInt();
        this.preference = in.readInt();
        this.isNative = in.readInt() == 1;
    }

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeByte((byte) (this.isEditable ? 1 : 0));
        dest.writeByte((byte) (this.showNewIcon ? 1 : 0));
        dest.writeInt(this.sortIndex);
        dest.writeInt(this.preference);
        dest.writeInt(this.isNative ? 1 : 0);
    }

    public int describeContents()
    {
        return 0;
    }

    public static final Creator<Channel> CREATOR = new ChannelCreator();

    public boolean equals(Object obj)
    {
        if (obj instanceof Channel)
        {
            Channel channel = (Channel) obj;
            // Only ids are compared, so two entries with the same id but a different name or url
            // are equal. A null id on the other object throws.
            return channel.id.equals(id);
        }
        return false;
    }

    protected Object clone() throws CloneNotSupportedException
    {
        return (Channel) super.clone();
    }
}
