/*
 * Maps QuickNewsDateCard items to QuickNewsDateCardViewHolder. It names the item class, lists the
 * single holder class it can create, and returns that same holder for each item.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.QuickNewsDateCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class QuickNewsDateCardViewHolderFactory extends AbstractCardViewHolderFactory<QuickNewsDateCard> {
    @Override
    public Class<?> getItemClass() {
        return QuickNewsDateCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{QuickNewsDateCardViewHolder.class};
    }

    /**
     * The item argument is ignored, so no per-item choice is made.
     */
    @Override
    public Class<?> getViewHolderClass(QuickNewsDateCard item) {
        return QuickNewsDateCardViewHolder.class;
    }
}
