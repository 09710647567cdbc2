/*
 * Shows everything the parent holder shows, then adds a second large image from the card's second
 * image URL, hiding that image when the URL is empty.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.news.image.YdNetworkImageView;

public class AdCardViewHolder10 extends AdCardViewHolder5 {
    private final static String TAG = AdCardViewHolder10.class.getSimpleName();
    private final YdNetworkImageView largeImage;

    public AdCardViewHolder10(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_10);
        largeImage = (YdNetworkImageView) findViewById(R.id.large_image);
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();
        // Index 1 is read, so at least two URLs are needed. With a null array or a single URL, the
        // large image's visibility is left as it was.
        if (mAdCard.image_urls != null && mAdCard.image_urls.length>1){
            String imageName=mAdCard.image_urls[1];
            if(TextUtils.isEmpty(imageName)) {
                largeImage.setVisibility(View.GONE);
                return;
            }
            initImage(largeImage, imageName, 0);
        }
    }
}
