/*
 * Carries a channel and a group identifier, each paired with a matching "from" identifier, on top
 * of the fields inherited from RefreshRequest; the constructor stores all four values as passed.
 */
package com.wellatro.news.ui.content.video.domain;

import com.wellatro.thor.domain.bean.RefreshRequest;

public class VideoImmerseChannelRequest extends RefreshRequest {
    public String channelId;
    public String channelFromId;
    public String groupId;
    public String groupFromId;

    public VideoImmerseChannelRequest(String channelId, String channelFromId, String groupId, String groupFromId) {
        this.channelId = channelId;
        this.channelFromId = channelFromId;
        this.groupId = groupId;
        this.groupFromId = groupFromId;
    }
}
