/*
 * Declares, under the "CoreCard" category of the ViewHolderFactory annotation, that
 * MaoyanBuyTicketCard items are shown by MaoyanBuyTicketViewHolder, the only holder class it
 * lists.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.MaoyanBuyTicketCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class MaoyanBuyTicketViewHolderFactory extends AbstractCardViewHolderFactory<MaoyanBuyTicketCard> {
    @Override
    public Class<?> getItemClass() {
        return MaoyanBuyTicketCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                MaoyanBuyTicketViewHolder.class
        };
    }

    /**
     * The card passed in is never inspected, so every card maps to the same holder.
     */
    @Override
    public Class<?> getViewHolderClass(MaoyanBuyTicketCard card) {
        return MaoyanBuyTicketViewHolder.class;
    }
}
