package com.torbedor.iReader.Platform.msg.channel;

import com.torbedor.iReader.DB.SPHelper;

/**
 * The data the store's message channels last delivered, by channel id (channel 8: the side bar
 * config), kept in the reader's preferences.
 */
public final class MsgChannelManager {

    private static final String KEY_PREFIX = "msg_channel_";
    private static final MsgChannelManager INSTANCE = new MsgChannelManager();

    private MsgChannelManager() {
    }

    public static MsgChannelManager getInstance() {
        return INSTANCE;
    }

    /** The channel's last data, null when it delivered none. */
    public String getChannelData(String channelId) {
        return SPHelper.getInstance().getString(KEY_PREFIX + channelId, null);
    }
}
