/*
 * Wraps an advertisement card as a gallery item, copying the image URL, title and source from the
 * card once at construction.
 */
package com.wellatro.news.image.recommendedGallery.recommendedItems;

import com.wellatro.ad.data.AdvertisementCard;

public class RecommendedAd extends RecommendedItemBase {
    protected AdvertisementCard mAdCard;
    public String mSource;

    public RecommendedAd(AdvertisementCard adCard) {
        super(adCard.getImageUrl(), adCard.title);
        mAdCard = adCard;
        mSource = adCard.getSource();
    }

    public AdvertisementCard getAdCard() {
        return mAdCard;
    }
}
