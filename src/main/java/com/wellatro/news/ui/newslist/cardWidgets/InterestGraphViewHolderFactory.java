/*
 * Maps InterestGraphCard items to InterestGraphViewHolder and is registered through the
 * ViewHolderFactory annotation in the "CoreCard" category. There is a single holder type, so every
 * interest-graph card gets the same holder whatever its content.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.InterestGraphCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class InterestGraphViewHolderFactory extends AbstractCardViewHolderFactory<InterestGraphCard> {

    @Override
    public Class<?> getItemClass() {
        return InterestGraphCard.class;
    }

    /**
     * This single-entry list must name the same class that getViewHolderClass returns.
     */
    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                InterestGraphViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(InterestGraphCard interestGraphCard) {
        return InterestGraphViewHolder.class;
    }
}
