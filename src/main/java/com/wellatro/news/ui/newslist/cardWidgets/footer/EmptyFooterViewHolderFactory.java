/*
 * Maps EmptyFooterCard items to EmptyFooterViewHolder, the only holder class it lists, and carries
 * the CoreCard category annotation.
 */
package com.wellatro.news.ui.newslist.cardWidgets.footer;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.EmptyFooterCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class EmptyFooterViewHolderFactory extends AbstractCardViewHolderFactory<EmptyFooterCard> {

    @Override
    public Class<?> getItemClass() {
        return EmptyFooterCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{EmptyFooterViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(EmptyFooterCard emptyFooterCard) {
        // The card argument is ignored, so every empty footer uses the same holder.
        return EmptyFooterViewHolder.class;
    }
}
