package com.wellatro.news.data.provider;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.navibar.GroupDataManager;

import java.util.List;

/**
 * The weather is shown for the user's local channel, so its name is the weather's place.
 */
public class LocationInfoDataProviderImpl implements LocationInfoDataProvider {

    @Override
    public String getWeatherLocationName() {
        List<Channel> channels = GroupDataManager.getInstance().getGroupChannelList("g181");
        if (channels != null) {
            for (Channel channel : channels) {
                if (Channel.isLocalChannel(channel) && channel.name != null) {
                    return channel.name;
                }
            }
        }
        return "";
    }
}
