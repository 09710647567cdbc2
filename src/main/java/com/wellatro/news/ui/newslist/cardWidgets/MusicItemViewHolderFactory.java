/*
 * Registers music cards with the core card category and maps each one to the single music view
 * holder class.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.MusicItemCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class MusicItemViewHolderFactory extends AbstractCardViewHolderFactory<MusicItemCard> {

    @Override
    public Class<?> getItemClass() {
        return MusicItemCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{MusicItemViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(MusicItemCard musicItemCard) {
        // The card argument is not used, so every music card is shown by the same holder class.
        return MusicItemViewHolder.class;
    }
}
