/*
 * Maps the recently-listened FM card data class to a single view holder class, so every such card,
 * whatever its contents, is shown by XiMaFMRecentlyListenViewHolder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.XiMaFMRecentlyListenCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class XiMaFMRecentlyListenViewHolderFactory extends AbstractCardViewHolderFactory<XiMaFMRecentlyListenCard> {
    @Override
    public Class<?> getItemClass() {
        return XiMaFMRecentlyListenCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{
                XiMaFMRecentlyListenViewHolder.class,
        };
    }

    /**
     * The card argument is never read; the answer always matches the one entry in
     * getViewHolderClassList.
     */
    @Override
    public Class<?> getViewHolderClass(XiMaFMRecentlyListenCard recentlyListeningFmCard) {
        return XiMaFMRecentlyListenViewHolder.class;
    }
}
