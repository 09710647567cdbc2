/*
 * Stamps every card in a response's result list with the group and channel ids given at
 * construction; a null list is skipped.
 */
package com.wellatro.news.ui.newslist.newstructure.common.data.newslistapiconsumer;

import com.wellatro.apidatasource.api.channel.response.INewsListResponse;
import com.wellatro.news.data.card.Card;

import io.reactivex.functions.Consumer;

import java.util.List;

public class FillCardChannelAndGroupInfo<ChannelNewsListResponse extends INewsListResponse<GenericCard>, GenericCard extends Card>
        implements Consumer<ChannelNewsListResponse> {

    private final String channelId;
    private final String channelFromId;
    private final String groupId;
    private final String groupFromId;

    public FillCardChannelAndGroupInfo(String channelId, String channelFromId, String groupId, String groupFromId) {
        this.channelId = channelId;
        this.channelFromId = channelFromId;
        this.groupId = groupId;
        this.groupFromId = groupFromId;
    }

    /**
     * This is the group-only variant, so the channel ids become empty strings on every card.
     */
    public FillCardChannelAndGroupInfo(String groupId, String groupFromId) {
        this.channelId = "";
        this.channelFromId = "";
        this.groupId = groupId;
        this.groupFromId = groupFromId;
    }

    @Override
    public void accept(ChannelNewsListResponse response) throws Exception {
        List<GenericCard> list = response.getResultList();
        if (list != null) {
            GenericCard card;
            for (int i = 0; i < list.size(); i++) {
                card = list.get(i);
                // The argument order is groupFromId, groupId, channelFromId, channelId, which is
                // not the constructor's order. A null element in the list would throw a
                // NullPointerException here.
                card.setCardGroupChannelIdAndFromId(groupFromId, groupId, channelFromId, channelId);
            }
        }
    }
}
