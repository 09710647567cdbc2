/*
 * Registers the gallery picture card in the CoreCard view-holder factory set: items of class
 * DiscoveryGalleryPicCard always get DiscoveryPicCardViewHolder, which is the only holder listed,
 * whatever the item holds.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discovery.cardview;

import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AbstractCardViewHolderFactory;
import com.wellatro.news.ui.newslist.data.DiscoveryGalleryPicCard;
import com.wellatro.yd_annotations.Verified;
import com.wellatro.yd_annotations.viewholder.ViewHolderFactory;

@Verified
@ViewHolderFactory(category = "CoreCard")
public class DiscoveryPicCardViewHolderFactory extends AbstractCardViewHolderFactory<DiscoveryGalleryPicCard> {
    @Override
    public Class<?> getItemClass() {
        return DiscoveryGalleryPicCard.class;
    }

    @Override
    public Class<?>[] getViewHolderClassList() {
        return new Class[]{DiscoveryPicCardViewHolder.class};
    }

    @Override
    public Class<?> getViewHolderClass(DiscoveryGalleryPicCard item) {
        return DiscoveryPicCardViewHolder.class;
    }
}
