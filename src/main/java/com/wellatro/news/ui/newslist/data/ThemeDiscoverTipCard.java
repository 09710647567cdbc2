/*
 * Content card that needs no parsing; its constructor fixes cType to the discover top-tips type.
 */
package com.wellatro.news.ui.newslist.data;

import com.wellatro.news.data.card.ContentCard;

public class ThemeDiscoverTipCard extends ContentCard {

    private static final long serialVersionUID = 5445384034869274983L;

    public ThemeDiscoverTipCard() {
        cType = "discover_top_tips_card";
    }
}
