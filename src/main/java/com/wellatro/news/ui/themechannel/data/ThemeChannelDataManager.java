/*
 * Static checks that mark a card as belonging to a theme channel and decide whether it gets the
 * common theme channel header.
 */
package com.wellatro.news.ui.themechannel.data;

import com.wellatro.news.data.card.Card;

public class ThemeChannelDataManager {
    /**
     * 判断该卡片是否专题频道卡片
     */
    public static boolean isThemeChannelCard(Card card) {
        return "theme_channel".equals(card.displayScope);
    }


    /**
     * 判断Card上是否需要显示ThemeChannelCommonHeader
     */
    public static boolean needShowThemeChannelCommonHeader(Card card) {
        // Short-circuit order keeps the cast safe; cardPosition is read only after the earlier
        // checks pass, so it must be non-null by then.
        boolean isThemeTopCard=card instanceof ThemeChannelHeader && ((ThemeChannelHeader) card).getThemeChannel() != null
                && isThemeChannelCard(card) && !card.cardPosition.contains("theme_channel");

        return isThemeTopCard;
    }

}
