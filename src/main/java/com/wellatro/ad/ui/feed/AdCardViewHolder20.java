/*
 * Binds a card that shows one large image with a title background, plus the feedback toggle wired
 * to this holder. The second constructor lets subclasses supply their own layout, which is
 * expected to contain large_image and title_background.
 */
package com.wellatro.ad.ui.feed;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.image.YdRatioImageView;

public class AdCardViewHolder20 extends AdCardWithFeedbackViewHolder {
    protected YdRatioImageView mLargeImage;
    protected View mTitleBackground;

    public AdCardViewHolder20(ViewGroup parent) {
        this(parent,R.layout.ad_news_list_20);
    }

    /**
     * Subclass layouts are searched for the same view ids as ad_news_list_20.
     */
    public AdCardViewHolder20(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        mLargeImage = (YdRatioImageView) findViewById(R.id.large_image);
        mTitleBackground = findViewById(R.id.title_background);
    }

    @Override
    public void onBindViewHolder(AdvertisementCard advertisementCard, AdFeedBackListener feedBackListener) {
        super.onBindViewHolder(advertisementCard, feedBackListener);
    }

    @Override
    protected void initBottomPanelWidgets() {
        // The feedback button is found and given this holder as its click listener before the
        // parent's setup runs.
        fbButton = findViewById(R.id.btnToggle);
        if (fbButton != null) {
            fbButton.setOnClickListener(this);
        }
        super.initBottomPanelWidgets();
    }

    @Override
    protected void displayAdsData() {
        // With no card bound there is nothing to load, so the call returns without touching the
        // image.
        if (mAdCard == null) {
            return;
        }
        initImage(mLargeImage, mAdCard.getImageUrl(), 7);
    }

    @Override
    protected int getAdjustPaddingType() {
        return 1;
    }
}
