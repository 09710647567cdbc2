/*
 * Large-image ad holder built on AdCardViewHolder4, with ad_news_list_3 as its default layout and
 * a second constructor that lets subclasses supply their own layout. It wires the feedback toggle
 * before the parent's bottom-panel setup. When showImage is called, it loads the large image with
 * size code 7.
 */
package com.wellatro.ad.ui.feed;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.image.YdRatioImageView;

public class AdCardViewHolder3 extends AdCardViewHolder4 {

    protected YdRatioImageView mLargeImage = (YdRatioImageView) findViewById(R.id.large_image);

    protected View mTitleBackground;


    public AdCardViewHolder3(ViewGroup parent) {
        this(parent, R.layout.ad_news_list_3);
    }

    public AdCardViewHolder3(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        // Assigned after super returns, so this field is still null while the superclass
        // constructor runs.
        mTitleBackground = findViewById(R.id.title_background);
    }

    @Override
    protected int getAdjustPaddingType() {
        return 1;
    }

    @Override
    protected void initBottomPanelWidgets() {
        // Set before super.initBottomPanelWidgets(), so the parent step already sees the wired
        // button.
        this.fbButton = findViewById(R.id.btnToggle);
        if (fbButton != null) {
            fbButton.setOnClickListener(this);
        }
        super.initBottomPanelWidgets();
    }

    @Override
    public void onBindViewHolder(AdvertisementCard advertisementCard, AdFeedBackListener feedBackListener) {
        super.onBindViewHolder(advertisementCard, feedBackListener);
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();
    }

    @Override
    public void showImage(){
        initImage(mLargeImage, mAdCard.getImageUrl(), 7);
    }
}
