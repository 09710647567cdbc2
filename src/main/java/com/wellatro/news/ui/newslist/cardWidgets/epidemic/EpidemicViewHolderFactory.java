/*
 * Registers the two epidemic view holders under the CoreCard category and picks one for each card
 * from its displayType.
 */
package com.wellatro.news.ui.newslist.cardWidgets.epidemic;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.EpidemicCard;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(
        category = "CoreCard"
)
public class EpidemicViewHolderFactory extends AbstractCardViewHolderFactory<EpidemicCard> {

    @Override
    public Class<?> getItemClass() {
        return EpidemicCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Every holder class this factory can return apart from the dummy fallback.
        return new Class<?>[]{
                EpidemicSmallImageViewHolder.class,
                EpidemicLargeImageViewHolder.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(EpidemicCard epidemicCard) {
        // displayType 375 selects the small layout and 376 the large one; any other value yields
        // DummyViewHolder instead of an epidemic view.
        if (375 == epidemicCard.displayType) {
            return EpidemicSmallImageViewHolder.class;
        } else if (376 == epidemicCard.displayType) {
            return EpidemicLargeImageViewHolder.class;
        }
        return DummyViewHolder.class;
    }
}
