/*
 * Registers SubscribedWemediaCard under the "CoreCard" category and chooses its view holder from
 * the card's display type.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.SubscribedWemediaCard;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
public class SubscribedWemediaCardViewHolderFactory extends AbstractCardViewHolderFactory<SubscribedWemediaCard> {
    @Override
    public Class<?> getItemClass() {
        return SubscribedWemediaCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                SubscribedWemediaCardViewHolder.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(SubscribedWemediaCard dataSourceFactory) {
        // Only displayType 865 selects SubscribedWemediaCardViewHolder; every other value falls
        // through to DummyViewHolder.
        switch (dataSourceFactory.displayType) {
            case 865:
                return SubscribedWemediaCardViewHolder.class;
        }
        return DummyViewHolder.class;
    }

}
