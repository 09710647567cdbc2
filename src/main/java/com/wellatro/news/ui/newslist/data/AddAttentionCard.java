/*
 * Wraps a given channel as a card with the fixed cType "fake_attention_card" and returns that
 * channel from getWeMediaChannel.
 */
package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;

public class AddAttentionCard extends Card implements IWeMediaInfo {

    public String mTitle; //标题
    public Channel mWeMediaChannel; //频道

    public AddAttentionCard(Channel channel) {
        cType = "fake_attention_card";
        mWeMediaChannel = channel;
    }

    @Override
    public Channel getWeMediaChannel() {
        return mWeMediaChannel;
    }
}
