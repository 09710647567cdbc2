/*
 * Maps PKCard items to PkViewHolder. The item class, the holder class list and the per-card choice
 * all name that one holder, regardless of the card's fields. The annotations register it in the
 * CoreCard category.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.PKCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class PKViewHolderFactory extends AbstractCardViewHolderFactory<PKCard> {
    @Override
    public Class<?> getItemClass() {
        return PKCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{PkViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(PKCard pkCard) {
        return PkViewHolder.class;
    }
}
