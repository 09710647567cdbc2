/*
 * Maps the FM search card data class to XiMaFMSearchCardViewHolder, the only holder type this
 * factory offers for that card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.XiMaFMSearchCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class XiMaFMSearchCardViewHolderFactory extends AbstractCardViewHolderFactory<XiMaFMSearchCard> {
    @Override
    public Class<?> getItemClass() {
        return XiMaFMSearchCard.class;
    }

    /**
     * Lists the one holder class this factory can create.
     */
    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                XiMaFMSearchCardViewHolder.class,
        };
    }

    /**
     * Every search card gets the same holder, so the parameter is never read.
     */
    @Override
    public Class<?> getViewHolderClass(XiMaFMSearchCard recentlyListeningFmCard) {
        return XiMaFMSearchCardViewHolder.class;
    }
}
