/*
 * Builds a synthetic "fake_wemedia_header" card that sits in a feed for a related card. It answers
 * the WeMediaHeader calls by forwarding them to the header object it wraps.
 */
package com.wellatro.news.data.card;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaHeader;

public class WeMediaHeaderCard extends Card implements WeMediaHeader{

    private static final long serialVersionUID = 7562397777080848337L;
    private final WeMediaHeader weMediaHeader;
    public Card relatedCard;
    /**
     * cType is set before the id because the id is built from it. A related card with id "abc"
     * gives "abcfake_wemedia_header". relatedCard must not be null, since its id is read here.
     */
    public WeMediaHeaderCard(WeMediaHeader weMediaHeader, Card relatedCard) {
        this.weMediaHeader = weMediaHeader;
        this.relatedCard = relatedCard;
        this.cType = "fake_wemedia_header";
        id = relatedCard.id + cType;
    }

    public static WeMediaHeaderCard create(WeMediaHeader weMediaHeader, Card relatedCard) {
        return new WeMediaHeaderCard(weMediaHeader, relatedCard);
    }

    @Override
    public boolean showBookButtuon() {
        return weMediaHeader.showBookButtuon();
    }

    @Override
    public Channel getWeMediaChannel() {
        return weMediaHeader.getWeMediaChannel();
    }
}
