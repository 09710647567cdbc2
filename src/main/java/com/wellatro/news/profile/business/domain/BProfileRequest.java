/*
 * Request parameters for the profile feed. profileId and tab select what is fetched, and the
 * repository stamps the channel and group ids onto each returned card.
 */
package com.wellatro.news.profile.business.domain;

import com.wellatro.news.data.Channel;
import com.wellatro.thor.domain.bean.RefreshRequest;

public class BProfileRequest extends RefreshRequest {
    /**
     * Not final, unlike the channel and group fields, so these two can be changed on an existing
     * request.
     */
    public String profileId;
    public String tab;
    public final Channel channel;
    public final String groupId;
    public final String groupFromId;

    public BProfileRequest(String profileId, String tab, Channel channel, String groupId, String groupFromId) {
        this.profileId = profileId;
        this.tab = tab;
        this.channel = channel;
        this.groupId = groupId;
        this.groupFromId = groupFromId;
    }
}
