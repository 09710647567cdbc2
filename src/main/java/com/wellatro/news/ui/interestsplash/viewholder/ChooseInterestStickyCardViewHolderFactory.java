/*
 * Maps ChooseInterestStickyCard items to ChooseInterestStickyCardViewHolder, which is both the
 * only holder class it lists and the one it returns for every item of this type.
 */
package com.wellatro.news.ui.interestsplash.viewholder;

import com.wellatro.news.ui.interestsplash.card.ChooseInterestStickyCard;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * Tagged with the CoreCard category, like the plain card's factory.
 */
@ViewHolderFactory(category = "CoreCard")
public class ChooseInterestStickyCardViewHolderFactory extends AbstractCardViewHolderFactory<ChooseInterestStickyCard> {
    @Override
    public Class<?> getItemClass() {
        return ChooseInterestStickyCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{ChooseInterestStickyCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(ChooseInterestStickyCard itemData) {
        return ChooseInterestStickyCardViewHolder.class;
    }
}
