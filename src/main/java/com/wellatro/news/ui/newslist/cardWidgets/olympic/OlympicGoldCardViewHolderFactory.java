/*
 * Registers OlympicGoldCardViewHolder as the only holder type for OlympicGoldCard items, filed
 * under the "CoreCard" category by its annotation.
 */
package com.wellatro.news.ui.newslist.cardWidgets.olympic;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.OlympicGoldCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * 奥运会特设卡
 *
 */
@Verified
@ViewHolderFactory(category = "CoreCard")
public class OlympicGoldCardViewHolderFactory extends AbstractCardViewHolderFactory<OlympicGoldCard> {
    @Override
    public Class<?> getItemClass() {
        return OlympicGoldCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Lists exactly one holder class, the same one getViewHolderClass returns.
        return new Class<?>[]{OlympicGoldCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(OlympicGoldCard card) {
        // The choice ignores the card's content, so every OlympicGoldCard gets the same holder.
        return OlympicGoldCardViewHolder.class;
    }
}
