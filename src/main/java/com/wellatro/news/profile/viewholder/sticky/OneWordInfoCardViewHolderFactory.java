/*
 * Registers a factory that maps OneWordInfoCard items to OneWordInfoCardViewHolder, through the
 * ViewHolderFactory annotation in the CoreCard category.
 */
package com.wellatro.news.profile.viewholder.sticky;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.OneWordInfoCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
public class OneWordInfoCardViewHolderFactory extends AbstractCardViewHolderFactory<OneWordInfoCard> {

    @Override
    public Class<?> getItemClass() {
        return OneWordInfoCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                OneWordInfoCardViewHolder.class,
        };
    }

    /**
     * Ignores the card, so every OneWordInfoCard gets the single holder listed in
     * getViewHolderClassList.
     */
    @Override
    public Class<?> getViewHolderClass(OneWordInfoCard card) {
        return OneWordInfoCardViewHolder.class;
    }
}
