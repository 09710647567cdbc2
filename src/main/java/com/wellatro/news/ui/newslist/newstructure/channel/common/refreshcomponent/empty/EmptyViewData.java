/*
 * Carries group ids and a channel into the recommend-channel empty view; fromKeywordData copies a
 * keyword's ids and puts the keyword text into the channel name.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.KeywordData;

public class EmptyViewData {

    public String groupId;

    public String groupFromId;

    public Channel channel;

    private EmptyViewData(String groupId, String groupFromId, Channel channel) {
        this.groupId = groupId;
        this.groupFromId = groupFromId;
        this.channel = channel;
    }

    public static EmptyViewData fromKeywordData(KeywordData keywordData) {
        // A null keyword still yields non-null id strings and a channel object, so callers reading
        // the fields get no null here.
        if (keywordData == null) {
            return new EmptyViewData("", "", new Channel());
        }
        Channel channel = new Channel();
        channel.name = keywordData.keyword;
        return new EmptyViewData(keywordData.groupId,keywordData.groupFromId, channel);
    }
}
