/*
 * Shows an ad card whose bottom panel has a download button and a count line, on top of the
 * feedback card it extends. The constructor binds the title and count views and scales the count
 * text. It also shortens a download-button duration when the app-store experiment flag is 1. The
 * bottom-panel setup wraps the download button before the base setup runs. Binding shows the
 * icon-style download button and fills the count line, and download events go to both the base
 * class and the icon button. The free width left for the date excludes the button and count
 * widths.
 */
package com.wellatro.ad.ui.feed;

import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.ui.widget.AdDownloadBtnWrapper;
import com.wellatro.ad.ui.widget.AdDownloadProgressButton;
import com.wellatro.ad.ui.widget.AdDownloadWithIconButton;
import com.wellatro.ad.util.AdDownloadEventHelper;
import com.wellatro.ad.util.AdExperimentConfig;
import com.wellatro.news.util.FontUtil;

public class AdCardWithDownloadViewHolder extends AdCardWithFeedbackViewHolder {
    AdDownloadProgressButton tvtDownloadBtn;
    AdDownloadWithIconButton mTvDownloadBtnWithIcon;
    /**
     * Defaults to 60 * 1000; the constructor lowers it to 500 when the app-store experiment flag
     * is 1.
     */
    long mDisableDownloadBtnDuration = 60 * 1000;
    TextView txtCount;

    public AdCardWithDownloadViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
        mTitle = (TextView) findViewById(R.id.summary);
        txtCount = (TextView) findViewById(R.id.txtCount);
        // Font size 12 goes through the app's font adjustment, so the count text follows the
        // user's font setting.
        float bottomPanelSize = FontUtil.getAdjustFixedFontSize(12);
        if (txtCount != null) {
            txtCount.setTextSize(bottomPanelSize);
        }
        if (AdExperimentConfig.getInstance().mAppstoreJumpToStore == 1) {
            //开启跳应用市场
            mDisableDownloadBtnDuration = 500;
        }
    }

    @Override
    public void onBindViewHolder(AdvertisementCard ad, AdFeedBackListener listener) {
        super.onBindViewHolder(ad, listener);
        // The icon-style button is shown and bound only when it is present, so layouts without it
        // still bind.
        if (mTvDownloadBtnWithIcon != null) {
            mTvDownloadBtnWithIcon.setVisibility(View.VISIBLE);
            mTvDownloadBtnWithIcon.bindData(ad, viewReportManager);
        }
    }

    @Override
    protected void initBottomPanelWidgets() {
        // The feedback button is looked up again here because this setup step may run separately
        // from the constructor.
        fbButton = findViewById(R.id.btnToggle);
        if (fbButton != null) {
            fbButton.setOnClickListener(this);
        }
        tvtDownloadBtn = (AdDownloadProgressButton) findViewById(R.id.downloadBtn);
        // A wrapper that already exists is pointed at the newly found button rather than replaced,
        // so one wrapper is kept per holder.
        if (tvtDownloadBtn != null && mAdDownloadBtn == null) {
            mAdDownloadBtn = new AdDownloadBtnWrapper(tvtDownloadBtn);
        } else if (tvtDownloadBtn != null) {
            mAdDownloadBtn.updateView(tvtDownloadBtn);
        }
        // Runs after the wrapper is set up, so the base setup sees it in place.
        super.initBottomPanelWidgets();
    }

    @Override
    protected void displayAdsData() {
        if (txtCount == null) {
            return;
        }
        // The mutual count wins over the action text. For example, an empty mutual count with an
        // action text of "Download" shows "Download", and both empty hides the line with GONE.
        String description = !TextUtils.isEmpty(mAdCard.mutuallyCount) ? mAdCard.mutuallyCount :
                mAdCard.actionDescription;
        if (!TextUtils.isEmpty(description)) {
            txtCount.setText(description);
            txtCount.setVisibility(View.VISIBLE);
        } else {
            txtCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceiveDownloadEvent(DownloadEvent event) {
        super.onReceiveDownloadEvent(event);
        // Runs after the base handling and passes the same event to the icon-style button through
        // the helper.
        AdDownloadEventHelper.dealWithDownloadEvent(mAdCard,mTvDownloadBtnWithIcon, event);
    }

    @Override
    protected float getDateRestWidth() {
        // Starts from the base remainder and takes off the download button and the count. For
        // example, 300 − 80 − 60 gives 160; the result can drop below zero.
        float rest = super.getDateRestWidth();
        if (tvtDownloadBtn != null) {
            rest -= tvtDownloadBtn.getWidth();
        }
        if (txtCount != null) {
            rest -= txtCount.getWidth();
        }
        return rest;
    }
}
