/*
 * Registers ThemeCenterListCard with the card view-holder framework and picks the holder for each
 * card. Only display type 113 gets ThemeCenterListCardViewHolder; every other type gets
 * DummyViewHolder.
 */
package com.wellatro.news.ui.newthememode.cardview;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.ThemeCenterListCard;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class ThemeCenterListCardViewHolderFactory extends AbstractCardViewHolderFactory<ThemeCenterListCard> {

    @Override
    public Class<?> getItemClass() {
        return ThemeCenterListCard.class;
    }

    /**
     * Lists every holder class this factory can return for real cards.
     */
    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                ThemeCenterListCardViewHolder.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(ThemeCenterListCard themeCenterListCard) {
        switch (themeCenterListCard.displayType){
            case 113:
                return ThemeCenterListCardViewHolder.class;
            // Any display type other than 113 falls back to DummyViewHolder.
            default:
                return DummyViewHolder.class;
        }
    }
}
