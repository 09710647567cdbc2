/*
 * Synthetic feed card that stands as a header before a related card. It wraps a ThemeChannelHeader
 * and forwards its channel and book-button flag. Its type string is fixed, and its id is the
 * related card's id with that type appended, so each related card gives one distinct header id.
 */
package com.wellatro.news.ui.newslist.themechannel;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.themechannel.data.ThemeChannelHeader;

public class ThemeChannelCommonHeaderCard extends Card implements ThemeChannelHeader {
    private static final long serialVersionUID = 3737552803524208627L;
    private final ThemeChannelHeader themeChannelHeader;
    public Card relatedCard;

    public ThemeChannelCommonHeaderCard(ThemeChannelHeader themeChannelHeader, Card relatedCard) {
        this.themeChannelHeader = themeChannelHeader;
        this.relatedCard = relatedCard;
        this.cType = "fake_theme_channel_header";
        // relatedCard must be non-null, because its id is read here.
        this.id = relatedCard.id + this.cType;
    }

    public static ThemeChannelCommonHeaderCard create(ThemeChannelHeader themeChannelHeader, Card relatedCard) {
        return new ThemeChannelCommonHeaderCard(themeChannelHeader, relatedCard);
    }

    @Override
    public Channel getThemeChannel() {
        // When the wrapped header has no channel, each call returns a fresh empty Channel, so
        // changes made to that object are lost by the next call.
        return themeChannelHeader.getThemeChannel() == null ? new Channel() : themeChannelHeader.getThemeChannel();
    }

    @Override
    public boolean showBookButton() {
        return themeChannelHeader.showBookButton();
    }

    @Override
    public Card getRelatedCard() {
        return relatedCard;
    }
}
