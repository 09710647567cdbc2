/*
 * Maps WeMediaHeaderCard items to WeMediaHeaderCardViewHolder, under the CoreCard factory
 * category. The holder list has a single entry, and getViewHolderClass returns it for every card
 * without inspecting the card, so all such cards share one holder and layout.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import com.wellatro.news.data.card.WeMediaHeaderCard;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(
        category = "CoreCard"
)
public class WeMediaHeaderCardViewHolderFactory extends AbstractCardViewHolderFactory<WeMediaHeaderCard> {
    @Override
    public Class<?> getItemClass() {
        return WeMediaHeaderCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                WeMediaHeaderCardViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(WeMediaHeaderCard card) {
        return WeMediaHeaderCardViewHolder.class;
    }
}
