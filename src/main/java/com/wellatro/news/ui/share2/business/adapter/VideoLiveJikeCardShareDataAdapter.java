/*
 * Card share adapter that keeps all base behaviour and only reports page 129, the same value the
 * Jike card adapter returns.
 */
package com.wellatro.news.ui.share2.business.adapter;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;

 class VideoLiveJikeCardShareDataAdapter extends BaseCardShareDataAdapter {

     private static final long serialVersionUID = 5036895040508458742L;

    VideoLiveJikeCardShareDataAdapter(Card doc, Channel channel) {
        super(doc, channel);
    }

    @Override
    public int getPage() {
        return 129;
    }
}
