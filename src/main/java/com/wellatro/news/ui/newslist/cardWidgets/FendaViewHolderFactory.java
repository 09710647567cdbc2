/*
 * Registers FendaViewHolder as the holder for FendaCard items in the CoreCard category.
 * getViewHolderClass ignores the item it is given, so every FendaCard maps to the same holder, and
 * the list has that one class.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.FendaCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class FendaViewHolderFactory extends AbstractCardViewHolderFactory<FendaCard> {
    @Override
    public Class<?> getItemClass() {
        return FendaCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{FendaViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(FendaCard item) {
        return FendaViewHolder.class;
    }
}
