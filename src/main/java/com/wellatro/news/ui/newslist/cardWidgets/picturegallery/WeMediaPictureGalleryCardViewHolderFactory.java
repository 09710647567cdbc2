/*
 * A factory for WeMediaPictureGalleryCard that reuses the picture-gallery mapping by delegating
 * both the holder list and the per-card choice. Passing a WeMediaPictureGalleryCard to
 * PictureGalleryCardViewHolderFactory.getViewHolderClass compiles only because it is accepted as a
 * PictureGalleryCard.
 */
package com.wellatro.news.ui.newslist.cardWidgets.picturegallery;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaPictureGalleryCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(
        category = "CoreCard"
)
public class WeMediaPictureGalleryCardViewHolderFactory extends AbstractCardViewHolderFactory<WeMediaPictureGalleryCard> {
    /**
     * The delegate factory keeps no fields, so one instance serves every call. A given displayType
     * maps to the same holder as it does for a plain picture-gallery card.
     */
    private PictureGalleryCardViewHolderFactory viewHolderFactory = new PictureGalleryCardViewHolderFactory();

    @Override
    public Class<?> getItemClass() {
        return WeMediaPictureGalleryCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return viewHolderFactory.getViewHolderClassList();
    }

    @Override
    public Class<?> getViewHolderClass(WeMediaPictureGalleryCard weMediaPictureGalleryCard) {
        return viewHolderFactory.getViewHolderClass(weMediaPictureGalleryCard);
    }
}
