/*
 * Shows a ChannelListCard by reusing the recommended-channel card layout: the constructor wraps
 * this holder's view in a RecommendChannelListCardViewHolder, and each bind hands the data over to
 * it.
 */
package com.wellatro.news.ui.newslist.cardWidgets.navi;

import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.ChannelListCard;
import com.wellatro.news.ui.newslist.data.RecommendChannelListCard;
import com.wellatro.terra.BaseViewHolder;

public class ChannelListCardViewHolder extends BaseViewHolder<ChannelListCard> {
    private final RecommendChannelListCardViewHolder recommendChannelListCardViewHolder;

    public ChannelListCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_news_recommend_channel_item_ns);
        // The inner holder is built once, on this holder's own itemView, so both holders act on
        // one view tree.
        recommendChannelListCardViewHolder = new RecommendChannelListCardViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ChannelListCard channelListCard) {
        //reuse the views by delegating to another viewHolder
        RecommendChannelListCard recommendChannelListCard = new RecommendChannelListCard();
        recommendChannelListCard.cType = channelListCard.cType;
        recommendChannelListCard.contentList = channelListCard.contentList;
        recommendChannelListCardViewHolder.onBindViewHolder(recommendChannelListCard);
    }
}
