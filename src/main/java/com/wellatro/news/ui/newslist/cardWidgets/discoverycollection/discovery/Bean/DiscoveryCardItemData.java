/*
 * Pairs a Card with an integer layout type so a list can choose a view for each item; the build
 * methods in DiscoveryCollectionUtils create these from a discovery card's display type.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.Bean;

import android.support.annotation.IntDef;

import com.wellatro.news.data.card.Card;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Data holder class.
 */
public class DiscoveryCardItemData {
    public static final int DISCOVERY_CARD_DEFAULT = -1;

    public static final int DISCOVERY_SMALL_CARD = 0;


    public static final int DISCOVERY_BIG_CARD = 1;
    public static final int DISCOVERY_WIDE_CARD = 2;
    public static final int DISCOVERY_FULL_SCREEN_PIC_CARD = 3;

    /**
     * multiple subcards of one theme displayed as one card.
     */
    public static final int DISCOVERY_ONE_THEME_MULTI_CARD = 4;


    /**
     * Holds one of the DISCOVERY_* constants; the -1 default is always replaced, because the only
     * constructor assigns the type.
     */
    public int displayCard = DISCOVERY_CARD_DEFAULT;
    public Card data;

    public DiscoveryCardItemData(int type, Card data) {
        this.displayCard = type;
        this.data = data;
    }


    /**
     * Source-retained annotation listing the allowed layout values, so tools can check int
     * arguments against them.
     */
    @IntDef({DISCOVERY_CARD_DEFAULT, DISCOVERY_BIG_CARD, DISCOVERY_SMALL_CARD, DISCOVERY_WIDE_CARD,
            DISCOVERY_FULL_SCREEN_PIC_CARD, DISCOVERY_ONE_THEME_MULTI_CARD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayCard {

    }
}
