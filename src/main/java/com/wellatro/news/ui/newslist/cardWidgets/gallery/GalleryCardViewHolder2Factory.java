/*
 * Links GalleryCard2 items to their view holder in the "CoreCard" factory category;
 * GalleryCardViewHolder2 is the only holder listed.
 */
package com.wellatro.news.ui.newslist.cardWidgets.gallery;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.GalleryCard2;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class GalleryCardViewHolder2Factory extends AbstractCardViewHolderFactory<GalleryCard2> {

    @Override
    public Class<?> getItemClass() {
        return GalleryCard2.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{
                GalleryCardViewHolder2.class,
        };
    }

    /**
     * The data is never inspected, so every GalleryCard2 gets the same holder.
     */
    @Override
    public Class<?> getViewHolderClass(GalleryCard2 data) {
        return GalleryCardViewHolder2.class;
    }
}
