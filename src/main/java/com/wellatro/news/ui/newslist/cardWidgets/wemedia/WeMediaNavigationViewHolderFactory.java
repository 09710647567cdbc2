/*
 * Maps WemediaNavigationCard items to a single holder, WeMediaNavigationViewHolder, which is both
 * the only entry in the registered list and the answer for every card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.WeMediaNavigationCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class WeMediaNavigationViewHolderFactory extends AbstractCardViewHolderFactory<WeMediaNavigationCard> {
    @Override
    public Class<?> getItemClass() {
        return WeMediaNavigationCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[] { WeMediaNavigationViewHolder.class };
    }

    @Override
    public Class<?> getViewHolderClass(WeMediaNavigationCard weMediaNavigationCard) {
        return WeMediaNavigationViewHolder.class;
    }
}
