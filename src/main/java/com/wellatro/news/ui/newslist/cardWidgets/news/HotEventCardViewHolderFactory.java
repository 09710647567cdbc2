/*
 * Maps a HotEventCard to one of four view holder classes by reading its displayType field, and
 * registers itself through the ViewHolderFactory annotation in the CoreCard category.
 */
package com.wellatro.news.ui.newslist.cardWidgets.news;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.HotEventCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

/**
 * {@link ViewHolderFactory} for {@link HotEventCard}.
 */
@Verified
@ViewHolderFactory(category = "CoreCard")
public class HotEventCardViewHolderFactory extends AbstractCardViewHolderFactory<HotEventCard> {

    @Override
    public Class<?> getItemClass() {
        return HotEventCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        // Holds the same four classes that getViewHolderClass can return.
        return new Class[]{HotEventCardViewHolder.class, HotEventCardBigPicViewHolder.class,
                HotEventCardLargePicViewHolder.class, HotEventCardNoImageViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(HotEventCard data) {
        // displayType is tested against 196, then 198, then 197, and any other value, zero
        // included, falls back to HotEventCardViewHolder; for example 197 fails the first two
        // tests and yields HotEventCardLargePicViewHolder.
        return data.displayType == 196 ? HotEventCardBigPicViewHolder.class :
                data.displayType == 198 ? HotEventCardNoImageViewHolder.class :
                        data.displayType == 197 ? HotEventCardLargePicViewHolder.class :
                                HotEventCardViewHolder.class;
    }
}
