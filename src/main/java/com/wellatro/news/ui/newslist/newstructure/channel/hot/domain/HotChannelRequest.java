/*
 * Carries the parameters for one hot channel request. It holds the channel fields copied from
 * ChannelData, the last read document id, the source and refresh types, an editor-hot-news flag
 * and a history flag. The constructor is private, so fromHotChannelData is the only way to build
 * one from outside the class.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.hot.domain;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.BaseChannelRequest;

public class HotChannelRequest extends BaseChannelRequest {
    /**
     * Public and final, so it is fixed at construction and read directly without a getter.
     */
    public final boolean isEditorHotNews;


    private HotChannelRequest(
            Channel channel,
            String groupId,
            String groupFromId,
            int sourceType,
            String lastReadDocId,
            boolean isEditorHotNews,
            int refreshType,
            boolean isRequestHistory) {
        // The base constructor takes lastReadDocId before sourceType, the reverse of this
        // constructor's parameter order; a mix-up would not compile because one is a String and
        // the other an int.
        super(channel, groupId, groupFromId, lastReadDocId, sourceType, refreshType);

        this.isEditorHotNews = isEditorHotNews;
        // isRequestHistory is not declared in this class, so it is an inherited field from
        // BaseChannelRequest that this subclass assigns after the super call, which requires it to
        // be non-final there.
        this.isRequestHistory = isRequestHistory;
    }

    /**
     * Copies channel, groupId, groupFromId and sourceType from channelData, with the remaining
     * values taken from the arguments; a null channelData throws NullPointerException before any
     * request is built.
     */
    public static HotChannelRequest fromHotChannelData(ChannelData channelData,
                                                       String lastReadDocId,
                                                       boolean isEditorHotNews,
                                                       int refreshType,
                                                       boolean isRequestHistory) {
        return new HotChannelRequest(channelData.channel, channelData.groupId,
                channelData.groupFromId, channelData.sourceType,
                lastReadDocId, isEditorHotNews, refreshType, isRequestHistory);
    }

}
