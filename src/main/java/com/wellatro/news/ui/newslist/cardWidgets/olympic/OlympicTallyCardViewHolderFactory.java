/*
 * Maps OlympicTallyCard items to OlympicTallyCardViewHolder, and carries the ViewHolderFactory
 * annotation in the CoreCard category.
 */
package com.wellatro.news.ui.newslist.cardWidgets.olympic;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.OlympicTallyCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class OlympicTallyCardViewHolderFactory extends AbstractCardViewHolderFactory<OlympicTallyCard> {
    @Override
    public Class<?> getItemClass() {
        return OlympicTallyCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[] {
                OlympicTallyCardViewHolder.class,
        };
    }

    /**
     * Every card gets the same holder class, whatever it contains, which matches the single entry
     * in getViewHolderClassList.
     */
    @Override
    public Class<?> getViewHolderClass(OlympicTallyCard jokeTitleCard) {
        return OlympicTallyCardViewHolder.class;
    }
}
