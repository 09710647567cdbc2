package com.torbedor.iReader.bookLibrary.model;

/**
 * The store's channel setup: the user's channels ("my"), the others ("more"), the activity
 * channels and those of them the user moved to "more", each as serialized channel lists
 * (ChannelListCodec), the order of "my" by channel id, the server's preference key, and when it was
 * last changed and last synced (seconds).
 */
public class ChannelData2 {
    public String myChannels;
    public String moreChannels;
    public String activityChannels;
    public String activityInMore;
    public String channelOrder;
    public String preferenceKey;
    public long updateTime;
    public long syncTime;
}
