/*
 * Binds an app ad on layout ad_news_list_25 with an icon, a name in the list text size and a
 * source line. When the layout has a download button, it is wrapped for the base holder. Display
 * sets the title, shows the source only when one is present, and loads the icon.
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

public class AdCardViewHolder25 extends AdCardWithFeedbackViewHolder {

    YdNetworkImageView imgIcon;
    TextView name, txtSource;
    AdDownloadProgressButton tvtDownloadBtn;
    /**
     * Defaults to 60000; the constructor lowers it to 500 when the mAppstoreJumpToStore experiment
     * flag equals 1.
     */
    long mDisableDownloadBtnDuration = 60000;

    public AdCardViewHolder25(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_25);
        imgIcon = (YdNetworkImageView) findViewById(R.id.imgIcon);
        name = (TextView) findViewById(R.id.name);
        name.setTextSize(FontUtil.getListTextSize());
        txtSource = (TextView) findViewById(R.id.source); //hide
        // Starts hidden; displayAdsData makes it visible only when the card has a non-empty
        // source.
        txtSource.setVisibility(View.GONE);
        txtSource.setTextSize(FontUtil.getAdjustFixedFontSize(12));
        tvtDownloadBtn = (AdDownloadProgressButton) findViewById(R.id.downloadBtn);
        if (AdExperimentConfig.getInstance().mAppstoreJumpToStore == 1) {
            mDisableDownloadBtnDuration = 500L;
        }
        if (tvtDownloadBtn != null){
            mAdDownloadBtn = new AdDownloadBtnWrapper(tvtDownloadBtn);
        }
    }

    @Override
    protected void displayAdsData() {
        name.setText(mAdCard.title);
        if (!TextUtils.isEmpty(mAdCard.getSource())) {
            txtSource.setVisibility(View.VISIBLE);
            txtSource.setText(mAdCard.getSource());
        } else {
            txtSource.setVisibility(View.GONE);
        }
        initImage(imgIcon, mAdCard.getImageUrl(), 0);
    }


}
