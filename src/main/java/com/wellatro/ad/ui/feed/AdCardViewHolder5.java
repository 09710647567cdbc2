/*
 * Binds a large-image download ad card. The constructor finds the title, summary, source, count
 * and icon views and applies list font sizes. The source view starts hidden. It wraps the optional
 * download button in an AdDownloadBtnWrapper. displayAdsData then fills those views from mAdCard
 * on each bind, hiding the summary and source when they are empty.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.ui.widget.AdDownloadBtnWrapper;
import com.wellatro.ad.ui.widget.AdDownloadProgressButton;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.FontUtil;

/**
 * 大图下载
 */
public class AdCardViewHolder5 extends AdCardWithDownloadViewHolder {
    /**
     * The duration is in milliseconds, 60000 by default (60 s). It drops to 500 when the
     * experiment flag mAppstoreJumpToStore equals 1.
     */
    long mDisableDownloadBtnDuration = 60000L;
    TextView txtSource;
    TextView txtSummary;
    TextView txtCount;
    YdNetworkImageView imgIcon;
    AdDownloadProgressButton tvtDownloadBtn;

    public AdCardViewHolder5(ViewGroup parent) {
        this(parent, R.layout.ad_news_list_5);
    }

    /**
     * Subclasses can pass another layout, so any view looked up here must exist in that layout,
     * except the download button.
     */
    public AdCardViewHolder5(ViewGroup parent, int layoutId) {
        super(parent, layoutId);

        imgIcon = (YdNetworkImageView) findViewById(R.id.imgIcon);
        txtSummary = (TextView) findViewById(R.id.summary);

        txtSource = (TextView) findViewById(R.id.source);
        txtSource.setVisibility(View.GONE);

        txtCount = (TextView) findViewById(R.id.txtCount);

        mTitle = (TextView) findViewById(R.id.name);
        mTitle.setTextSize(FontUtil.getListTextSize());

        // Source and count use a fixed 12 size scaled by FontUtil, while the title follows the
        // list text size.
        txtSource.setTextSize(FontUtil.getAdjustFixedFontSize(12));
        txtCount.setTextSize(FontUtil.getAdjustFixedFontSize(12));

        tvtDownloadBtn = (AdDownloadProgressButton) findViewById(R.id.downloadBtn);
        if (AdExperimentConfig.getInstance().mAppstoreJumpToStore == 1) {
            mDisableDownloadBtnDuration = 500;
        }

        // A layout without R.id.downloadBtn leaves mAdDownloadBtn unassigned here.
        if (tvtDownloadBtn != null) {
            mAdDownloadBtn = new AdDownloadBtnWrapper(tvtDownloadBtn);
        }

    }

    @Override
    protected void displayAdsData() {
        mTitle.setText(mAdCard.title);
        if (TextUtils.isEmpty(mAdCard.summary)) {
            txtSummary.setVisibility(View.GONE);
        } else {
            txtSummary.setVisibility(View.VISIBLE);
            txtSummary.setText(mAdCard.summary);
        }

        // Visibility is set in both branches so a recycled holder never keeps the previous ad's
        // source.
        if (!TextUtils.isEmpty(mAdCard.getSource())) {
            txtSource.setVisibility(View.VISIBLE);
            txtSource.setText(mAdCard.getSource());
        } else {
            txtSource.setVisibility(View.GONE);
        }

        // An empty actionDescription clears txtCount; it is not hidden.
        if (!TextUtils.isEmpty(mAdCard.actionDescription))
            txtCount.setText(mAdCard.actionDescription);
        else
            txtCount.setText("");
        // The icon loads from the card's main image URL with load type 0.
        initImage(imgIcon, mAdCard.getImageUrl(), 0);
    }
}
