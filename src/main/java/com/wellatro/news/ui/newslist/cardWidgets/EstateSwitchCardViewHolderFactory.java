/*
 * Maps every EstateSwitchCard to the single EstateSwitchCardViewHolder.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.EstateSwitchCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
public class EstateSwitchCardViewHolderFactory extends AbstractCardViewHolderFactory<EstateSwitchCard> {
    @Override
    public Class<?> getItemClass() {
        return EstateSwitchCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{EstateSwitchCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(EstateSwitchCard item) {
        return EstateSwitchCardViewHolder.class;
    }
}
