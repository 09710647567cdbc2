/*
 * Maps OnlyTitleHeaderCard items to OnlyTitleHeaderViewHolder. The item class, the holder class
 * list and the per-card choice all name that one holder, whatever the card contains. The
 * annotations place it in the CoreCard category.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.OnlyTitleHeaderCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class OnlyTitleHeaderViewHolderFactory extends AbstractCardViewHolderFactory<OnlyTitleHeaderCard> {

    @Override
    public Class<?> getItemClass() {
        return OnlyTitleHeaderCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{OnlyTitleHeaderViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(OnlyTitleHeaderCard onlyTitleHeaderCard) {
        return OnlyTitleHeaderViewHolder.class;
    }
}
