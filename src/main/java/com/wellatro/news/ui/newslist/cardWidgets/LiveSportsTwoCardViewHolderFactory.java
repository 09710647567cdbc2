/*
 * Registers LiveSportsTwoCardViewHolder as the only holder for LiveSportsTwoCard items, under the
 * CoreCard category of the ViewHolderFactory annotation.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.LiveSportsTwoCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class LiveSportsTwoCardViewHolderFactory extends AbstractCardViewHolderFactory<LiveSportsTwoCard> {

    @Override
    public Class<?> getItemClass() {
        return LiveSportsTwoCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{LiveSportsTwoCardViewHolder.class};
    }

    /**
     * Every LiveSportsTwoCard maps to the same holder class, whatever its children are.
     */
    @Override
    public Class<?> getViewHolderClass(LiveSportsTwoCard data) {
        return LiveSportsTwoCardViewHolder.class;
    }
}
