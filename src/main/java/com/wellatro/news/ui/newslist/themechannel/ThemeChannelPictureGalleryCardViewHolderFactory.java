/*
 * Picks a view-holder class for ThemeChannelPictureGalleryCard items from their displayType. Value
 * 49 maps to the big-picture holder and 58 to the one-left, two-right holder. Every other value
 * maps to DummyViewHolder. getViewHolderClassList declares just the two real holders.
 */
package com.wellatro.news.ui.newslist.themechannel;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.themechannel.data.ThemeChannelPictureGalleryCard;
import com.wellatro.terra.DummyViewHolder;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@ViewHolderFactory(category = "CoreCard")
@Verified
public class ThemeChannelPictureGalleryCardViewHolderFactory extends AbstractCardViewHolderFactory<ThemeChannelPictureGalleryCard> {
    @Override
    public Class<?> getItemClass() {
        return ThemeChannelPictureGalleryCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                // Big Picture
                ThemeChannelPictureGalleryBigPictureViewHolder.class,
                ThemeChannelPictureGallery1Left2RightPicturesViewHolder.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(ThemeChannelPictureGalleryCard itemEntity) {
        Class<?> result = null;
        // Example: displayType 58 gets the three-image holder, while 50 falls through to the
        // default case.
        switch (itemEntity.displayType) {
            case 49:
                result = ThemeChannelPictureGalleryBigPictureViewHolder.class;
                break;
            case 58:
                result = ThemeChannelPictureGallery1Left2RightPicturesViewHolder.class;
                break;
            default:
                result = DummyViewHolder.class;
                break;
        }
        return result;
    }

}
