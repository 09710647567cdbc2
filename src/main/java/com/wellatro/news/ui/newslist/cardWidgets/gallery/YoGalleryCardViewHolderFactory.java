/*
 * Registers the gallery view holder for YoGalleryCard items in the "CoreCard" category. Every card
 * of that type maps to YoGalleryCardViewHolder, which is also the one class this factory lists.
 */
package com.wellatro.news.ui.newslist.cardWidgets.gallery;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.YoGalleryCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(
        category = "CoreCard"
)
public class YoGalleryCardViewHolderFactory extends AbstractCardViewHolderFactory<YoGalleryCard> {
    @Override
    public Class<?> getItemClass() {
        return YoGalleryCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                YoGalleryCardViewHolder.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(YoGalleryCard card) {
        return YoGalleryCardViewHolder.class;
    }
}
