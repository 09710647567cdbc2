/*
 * Static checks that decide how a card's we-media header is shown. Each of the first three helpers
 * requires the card to implement WeMediaHeader and have displayScope "wemedia"; a null card fails
 * instanceof, so it yields false or an empty string.
 */
package com.wellatro.news.ui.yidianhao.feed.data;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.IWeMediaInfo;

public class WemediaDataManger {
    public static boolean showBookButton(Card card) {
        if (card instanceof WeMediaHeader && "wemedia".equals(card.displayScope)) {
            Channel weMediaChannel = ((IWeMediaInfo) card).getWeMediaChannel();
            // Both the card's flag and a non-empty channel fromId are required, so a flagged card
            // whose fromId is empty gets no button.
            if(((WeMediaHeader) card).showBookButtuon()
                    && !TextUtils.isEmpty(weMediaChannel.fromId))
                return true;
        }

        return false;

    }

    public static boolean needShowWemediaChannelCommonHeader(Card card) {
        if (card instanceof WeMediaHeader && "wemedia".equals(card.displayScope)) {
            Channel weMediaChannel = ((IWeMediaInfo) card).getWeMediaChannel();
            if(!TextUtils.isEmpty(weMediaChannel.name)
                    && !TextUtils.isEmpty(weMediaChannel.image))
                return true;
        }

        return false;
    }

    public static String getWemediaDomain(Card card) {
        String result = "";
        if (card instanceof WeMediaHeader && "wemedia".equals(card.displayScope)) {
            Channel weMediaChannel = ((IWeMediaInfo) card).getWeMediaChannel();
            result = weMediaChannel.category;
        }
        // Never returns null: an out-of-scope card and a null or empty category both give an empty
        // string.
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        return result;
    }
    public static boolean isWemediaScope(Card card) {

        return card != null && "wemedia".equals(card.displayScope);
    }

}
