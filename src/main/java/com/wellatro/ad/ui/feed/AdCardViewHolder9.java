/*
 * Shows a single large image ad with an optional ad tag. A non-empty image URL is loaded through
 * the base initImage; an empty one hides the image view.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.news.image.YdNetworkImageView;

public class AdCardViewHolder9 extends AdBaseViewHolder {

    private static final String TAG = AdCardViewHolder9.class.getSimpleName();

    private YdNetworkImageView mLargeImage;
    private View mAdTag;


    public AdCardViewHolder9(ViewGroup viewGroup) {
        super(viewGroup, R.layout.ad_news_list_9);
        mLargeImage = findViewById(R.id.large_image);
        mAdTag = findViewById(R.id.ad_tag);
    }

    @Override
    protected void displayAdsData() {
        if (!TextUtils.isEmpty(mAdCard.getImageUrl())) {
            initImage(mLargeImage, mAdCard.getImageUrl(), 7);
        } else {
            // Only this branch changes visibility. Making the view visible again on a later bind
            // is left to initImage.
            mLargeImage.setVisibility(View.GONE);
        }
        // The layout may lack an ad_tag view, hence the null check. The card's noAdTag flag hides
        // it.
        if (mAdTag != null) {
            mAdTag.setVisibility(mAdCard.noAdTag ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    protected int getAdjustPaddingType() {
        return -1;
    }
}
