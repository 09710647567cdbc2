/*
 * Maps ChooseInterestCard items to ChooseInterestCardViewHolder, the only holder class it lists
 * and the one it returns for every item.
 */
package com.wellatro.news.ui.interestsplash.viewholder;

import com.wellatro.news.ui.interestsplash.card.ChooseInterestCard;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * Tagged with the CoreCard category.
 */
@ViewHolderFactory(category = "CoreCard")
public class ChooseInterestCardViewHolderFactory extends AbstractCardViewHolderFactory<ChooseInterestCard> {
    @Override
    public Class<?> getItemClass() {
        return ChooseInterestCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{ChooseInterestCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ChooseInterestCard itemData) {
        return ChooseInterestCardViewHolder.class;
    }
}
