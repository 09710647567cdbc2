/*
 * Shared view of a theme card: its card, its channel and the book-button flag.
 */
package com.wellatro.news.ui.themechannel.data;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;

public interface ThemeChannelHeader {
    Card getRelatedCard();

    boolean showBookButton();

    Channel getThemeChannel();
}
