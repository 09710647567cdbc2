/*
 * Binds an ad card with download support on layout ad_news_list_21, adding a large image that is
 * shown only when the card has an image URL.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.news.image.YdNetworkImageView;

public class AdCardViewHolder21 extends AdCardWithDownloadViewHolder {

    /**
     * This initializer runs after the superclass constructor returns, so the lookup happens after
     * that constructor, which receives the layout id, has finished.
     */
    YdNetworkImageView largeImage = (YdNetworkImageView) findViewById(R.id.large_image);

    public AdCardViewHolder21(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_21);
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();

        if (TextUtils.isEmpty(mAdCard.getImageUrl())) {
            largeImage.setVisibility(View.GONE);
        } else {
            largeImage.setVisibility(View.VISIBLE);
            initImage(largeImage, mAdCard.getImageUrl(), 0);
        }
    }
}
