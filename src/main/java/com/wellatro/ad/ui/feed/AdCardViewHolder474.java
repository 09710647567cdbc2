/*
 * Large-image advertisement card with a title and an optional subtitle, built on
 * AdCardViewHolder3. The constructor hides the icon download button, showImage loads the cover
 * into the large image view, and displayAdsData adds the subtitle after the base class content.
 * The overridden initBottomPanelWidgets and onBindViewHolder only delegate to the superclass.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.image.YdRatioImageView;

/**
 * 大图广告：标题+副标题
 */

public class AdCardViewHolder474 extends AdCardViewHolder3 {
    protected YdRatioImageView mLargeImage;
    protected View mTitleBackground;
    private View mSubPanel;
    private TextView subTitle;

    /**
     * The result of findViewById is used directly, so any layout passed in must contain
     * downloadBtnWithIcon, or the constructor throws.
     */
    public AdCardViewHolder474(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        mLargeImage = findViewById(R.id.large_image);
        mTitleBackground = findViewById(R.id.title_background);
        mSubPanel = findViewById(R.id.sub_title_panel);
        subTitle = findViewById(R.id.subtitle);
        //隐藏带图标的下载按钮
        findViewById(R.id.downloadBtnWithIcon).setVisibility(View.GONE);

    }

    public AdCardViewHolder474(ViewGroup parent) {
        this(parent, R.layout.ad_news_list_474);
    }

    @Override
    protected int getAdjustPaddingType() {
        return 1;
    }

    @Override
    protected void initBottomPanelWidgets() {
        super.initBottomPanelWidgets();
    }

    @Override
    public void onBindViewHolder(AdvertisementCard advertisementCard, AdFeedBackListener feedBackListener) {
        super.onBindViewHolder(advertisementCard, feedBackListener);
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();
        // An empty subtitle hides the whole sub panel, not just its text.
        if (!TextUtils.isEmpty(mAdCard.subTitle)) {
            mSubPanel.setVisibility(View.VISIBLE);
            subTitle.setText(mAdCard.subTitle);
        } else {
            mSubPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void showImage() {
        initImage(mLargeImage, mAdCard.getImageUrl(), 7);
    }
}
