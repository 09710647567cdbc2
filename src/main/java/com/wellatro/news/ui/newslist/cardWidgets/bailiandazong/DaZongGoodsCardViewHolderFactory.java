/*
 * Registers DaZongCard as handled by DaZongGoodsCardViewHolder, the only holder class this factory
 * lists or returns.
 */
package com.wellatro.news.ui.newslist.cardWidgets.bailiandazong;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.DaZongCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class DaZongGoodsCardViewHolderFactory extends AbstractCardViewHolderFactory<DaZongCard> {
    @Override
    public Class<?> getItemClass() {
        return DaZongCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                DaZongGoodsCardViewHolder.class
        };
    }

    /**
     * Every DaZongCard gets the same holder regardless of its contents; the four-row cap is
     * applied later, when the holder binds.
     */
    @Override
    public Class<?> getViewHolderClass(DaZongCard daZongCard) {
        return DaZongGoodsCardViewHolder.class;
    }
}
