/*
 * Serializable snapshot handed to the uncertain-local screen through fragment arguments. At
 * construction it copies the active account's current city name and from-id, plus the channel's
 * id, and replaces null inputs with empty values.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.uncertainlocal;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;

import java.io.Serializable;

public class UnCertainLocalChannelData implements Serializable {
    public static String UNCERTAIN_LOCAL_DATA = "uncertain_local_data";
    public final Channel channel;
    public final String channelId;
    public final String currentCityFromId;
    public final String currentCityName;
    public final String groupId;
    private static final long serialVersionUID = 8038310944946369808L;

    /**
     * A missing account gives an empty city name and from-id, a null channel is replaced by a new
     * Channel before its id is read, and a null groupId becomes an empty string.
     */
    public UnCertainLocalChannelData(Channel channel, String groupId) {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        String currentFromId;
        if (account != null) {
            currentCityName = account.currentCity;
            currentFromId = account.currentFromId;
        } else {
            currentCityName = "";
            currentFromId = "";
        }
        currentCityFromId = currentFromId;
        if (channel == null) {
            this.channel = new Channel();
        } else {
            this.channel = channel;
        }
        this.channelId = this.channel.id;
        if (groupId == null) {
            this.groupId = "";
        } else {
            this.groupId = groupId;
        }
    }
}
