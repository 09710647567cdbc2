/*
 * Carries a channel's id and name through a Parcel and converts to and from Channel.
 */
package com.wellatro.news.interest;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.wellatro.news.data.Channel;

public class InterestChannelBridge implements Parcelable {
    public String mChannelId;
    public String mChannelName;


    protected InterestChannelBridge() {
    }

    /**
     * Fields are read back in the order writeToParcel writes them, id then name, so the two
     * methods must change together.
     */
    protected InterestChannelBridge(Parcel in) {
        mChannelId = in.readString();
        mChannelName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mChannelId);
        dest.writeString(mChannelName);
    }

    public static final Creator<InterestChannelBridge> CREATOR = new Creator<InterestChannelBridge>() {
        @Override
        public InterestChannelBridge createFromParcel(Parcel in) {
            return new InterestChannelBridge(in);
        }

        @Override
        public InterestChannelBridge[] newArray(int size) {
            return new InterestChannelBridge[size];
        }
    };

    public static InterestChannelBridge fromChannel(Channel channel) {
        InterestChannelBridge channelBridge = new InterestChannelBridge();
        // Prefers id and falls back to fromId when id is null or empty; an id of "" with a fromId
        // of "a" gives "a".
        channelBridge.mChannelId = !TextUtils.isEmpty(channel.id) ? channel.id : channel.fromId;
        channelBridge.mChannelName = channel.name;
        return channelBridge;
    }

    /**
     * The single stored id fills both id and fromId, so a channel that had only fromId "a" comes
     * back with both set to "a".
     */
    public Channel toChannel() {
        Channel channel = new Channel();
        channel.id = mChannelId;
        channel.fromId = mChannelId;
        channel.name = mChannelName;
        return channel;
    }
}
