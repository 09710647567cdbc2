/*
 * Picks the Migu TV card holder from displayType: 122 gives the small holder and 121 the large
 * one. Any other value gets DummyViewHolder, so an unknown type still has a holder class.
 * getViewHolderClassList names the two real holders.
 */
package com.wellatro.news.ui.newslist.cardWidgets.migutv;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.MiguTvCard;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class MiguTvCardViewHolderFactory extends AbstractCardViewHolderFactory<MiguTvCard> {

    @Override
    public Class<?> getItemClass() {
        return MiguTvCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[] {
                MiguTvSmallViewHolder.class,
                MiguTvLargeCardViewHolder.class
        };
    }

    @Override
    public Class<?> getViewHolderClass(MiguTvCard data) {
        if (data.displayType == 122)
            return MiguTvSmallViewHolder.class;
        else if (data.displayType == 121)
            return MiguTvLargeCardViewHolder.class;
        else {
            return DummyViewHolder.class;
        }
    }
}
