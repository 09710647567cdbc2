/*
 * Registers a factory that maps PolicyInfoCard items to PolicyInfoCardViewHolder, via the
 * ViewHolderFactory annotation in the CoreCard category.
 */
package com.wellatro.news.profile.viewholder.sticky;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.PolicyInfoCard;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
public class PolicyInfoCardViewHolderFactory extends AbstractCardViewHolderFactory<PolicyInfoCard> {

    @Override
    public Class<?> getItemClass() {
        return PolicyInfoCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                PolicyInfoCardViewHolder.class,
        };
    }

    /**
     * Does not inspect the card, so every PolicyInfoCard gets the single holder class listed
     * above.
     */
    @Override
    public Class<?> getViewHolderClass(PolicyInfoCard card) {
        return PolicyInfoCardViewHolder.class;
    }
}
