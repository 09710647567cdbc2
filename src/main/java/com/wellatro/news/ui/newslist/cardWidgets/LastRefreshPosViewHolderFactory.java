/*
 * Registers LastRefreshPosViewHolder as the only holder for LastRefreshPosCard items, under the
 * CoreCard category of the ViewHolderFactory annotation.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.LastRefreshPosCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class LastRefreshPosViewHolderFactory extends AbstractCardViewHolderFactory<LastRefreshPosCard> {
    @Override
    public Class<?> getItemClass() {
        return LastRefreshPosCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{LastRefreshPosViewHolder.class};
    }

    /**
     * Every LastRefreshPosCard maps to the same holder; the card itself is never inspected.
     */
    @Override
    public Class<?> getViewHolderClass(LastRefreshPosCard data) {
        return LastRefreshPosViewHolder.class;
    }
}
