/*
 * Download-type large-image card that adds a subtitle and points the inherited
 * mTvDownloadBtnWithIcon field at this layout's icon download button.
 */
package com.wellatro.ad.ui.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;

/**
 * 下载类大图素材，带图标的下载按钮+标题+副标题
 */

public class AdCardViewHolder476 extends AdCardWithDownloadViewHolder {
    private TextView subTitle;

    public AdCardViewHolder476(ViewGroup parent) {
        this(parent, R.layout.ad_news_list_476);
    }

    public AdCardViewHolder476(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        subTitle = findViewById(R.id.subtitle);
        mTvDownloadBtnWithIcon = findViewById(R.id.downloadBtnWithIcon);

    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();
        // Set with no emptiness check, so the subtitle view stays visible even when its text is
        // empty.
        subTitle.setText(mAdCard.subTitle);
    }
}
