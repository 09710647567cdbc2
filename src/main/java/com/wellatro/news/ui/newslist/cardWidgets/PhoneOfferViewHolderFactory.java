/*
 * Maps PhoneOfferCard items to PhoneOfferViewHolder under the CoreCard category, offering that
 * holder as the only class and returning it for every card, whatever the card contains.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.PhoneOfferCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class PhoneOfferViewHolderFactory extends AbstractCardViewHolderFactory<PhoneOfferCard> {
    @Override
    public Class<?> getItemClass() {
        return PhoneOfferCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{PhoneOfferViewHolder.class};
    }

    /**
     * The card argument is not read.
     */
    @Override
    public Class<?> getViewHolderClass(PhoneOfferCard phoneOfferCard) {
        return PhoneOfferViewHolder.class;
    }
}
