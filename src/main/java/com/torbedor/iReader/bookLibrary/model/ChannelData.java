package com.torbedor.iReader.bookLibrary.model;

/**
 * A saved channel setup as one row of the channel table: the serialized lists of ChannelData2,
 * its preference key and the time it was saved (seconds); ext1 and ext2 hold the channel order and
 * the activity channels moved to "more".
 */
public class ChannelData {
    public String myChannel;
    public String moreChannel;
    public String activity;
    public String ext1;
    public String ext2;
    public String preferenceKey;
    public long timestamp;
}
