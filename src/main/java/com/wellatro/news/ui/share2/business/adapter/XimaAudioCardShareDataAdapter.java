/*
 * Share adapter for XimaAudioCard, whose link parameters and page number depend on whether a track
 * order is set.
 */
package com.wellatro.news.ui.share2.business.adapter;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaAudioCard;
import com.wellatro.news.ui.share2.business.ShareUtil;

public class XimaAudioCardShareDataAdapter extends BaseCardShareDataAdapter {
    XimaAudioCardShareDataAdapter(Card card, Channel channel) {
        super(card, channel);
    }

    @Override
    protected String getDocUrlInner() {
        // Example: with a track order of 3, the link is the document share URL plus "?ctype=" and
        // the card type, then "&order_num=3" and "&play_id=" with the track id. An order of -1
        // drops the last two parameters, and an empty id gives null.
        if (!TextUtils.isEmpty(card.id)) {
            StringBuilder builder = new StringBuilder(ShareUtil.buildDocShareUrl(card.id));
            builder.append("?ctype=" + card.cType);
            if (((XimaAudioCard) card).mTrackOrder != -1) {
                builder.append("&order_num=" + ((XimaAudioCard) card).mTrackOrder);
                builder.append("&play_id=" + ((XimaAudioCard) card).mTrackId);
            }
            return builder.toString();
        }
        return null;

    }

    @Override
    public int getPage() {
    	// A track order of -1 reports page 310 and any other order reports 302, matching the two
    	// link forms built above.
    	if (((XimaAudioCard) card).mTrackOrder == -1 ){
            return 310;
        }else {
            return 302;
        }
    }
}
