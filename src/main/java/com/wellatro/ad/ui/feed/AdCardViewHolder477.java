/*
 * Video advertisement based on AdCardViewHolder41 that uses the ad_news_list_477 layout, adds a
 * subtitle after the base display, and binds the inherited icon download button field to this
 * layout's view.
 */
package com.wellatro.ad.ui.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;

/**
 * 视频大图，加图标+安装按钮+标题+描述
 */

public class AdCardViewHolder477 extends AdCardViewHolder41 {
    private TextView subTitle;

    public AdCardViewHolder477(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_477);
        subTitle = findViewById(R.id.subtitle);
        mTvDownloadBtnWithIcon = findViewById(R.id.downloadBtnWithIcon);
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();
        subTitle.setText(mAdCard.subTitle);
    }
}
