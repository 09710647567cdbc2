/*
 * Maps an AudioListCard to AudioListViewHolder, the only holder this factory ever returns.
 */
package com.wellatro.news.ui.newslist.cardWidgets.audio;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.AudioListCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class AudioListCardViewHolderFactory extends AbstractCardViewHolderFactory<AudioListCard> {
    @Override
    public Class<?> getItemClass() {
        return AudioListCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class<?>[]{AudioListViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(AudioListCard audioListCard) {
        // The card's contents do not affect the choice.
        return AudioListViewHolder.class;
    }
}
