/*
 * Links GalleryCard items to one of two view holders in the "CoreCard" category, choosing by the
 * card's displayType. Both holders are declared in getViewHolderClassList.
 */
package com.wellatro.news.ui.newslist.cardWidgets.gallery;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.GalleryCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class GalleryCardViewHolderFactory extends AbstractCardViewHolderFactory<GalleryCard> {

    @Override
    public Class<?> getItemClass() {
        return GalleryCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                GalleryCardViewHolder.class,
                GalleryCardViewHolderMini.class,
        };
    }

    @Override
    public Class<?> getViewHolderClass(GalleryCard data) {
        // displayType 92 selects the mini holder; any other value, including 0, selects the
        // standard GalleryCardViewHolder.
        return data.displayType == 92 ? GalleryCardViewHolderMini.class : GalleryCardViewHolder.class;
    }
}
