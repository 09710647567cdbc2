/*
 * Binds a download ad with an auto-playing image carousel. loadImage builds a new
 * AdImageAutoPlayHelper for the pager and current card and loads its images. onBind stops the
 * previous helper's playback before rebinding, then starts playback on whichever helper exists
 * afterwards.
 */
package com.wellatro.ad.ui.content;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.base.DocAdBaseCard;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.ui.widget.AdDownloadWithIconButton;
import com.wellatro.ad.util.AdDownloadEventHelper;

/**
 * adCardType=136 的广告,图片轮播并带下载按钮
 */
public class DocAdCard136 extends DocAdBaseCard {
    private AdImageAutoPlayHelper autoPlayHelper;
    private final ViewPager mImgPager;
    // 广告下载按钮
    private final AdDownloadWithIconButton mAdDownloadBtn;

    public DocAdCard136(View itemView) {
        super(itemView);

        mImgPager = (ViewPager) itemView.findViewById(R.id.ad_image_pager);
        mAdDownloadBtn = (AdDownloadWithIconButton) itemView.findViewById(R.id.downloadBtn);
    }

    @Override
    public void onBind(AdvertisementCard adData, String refreshId) {
        // Stops the helper from the previous bind so its auto-play does not keep running for the
        // old card; the helper is null on the first bind.
        if (autoPlayHelper != null) {
            autoPlayHelper.stopAutoPlay();
        }
        super.onBind(adData, refreshId);
        mAdDownloadBtn.bindData(adData, reportManager);
        mCount.setVisibility(View.GONE);

        // The helper is created only in loadImage, so loadImage must have run by the time this
        // line is reached.
        autoPlayHelper.startAutoPlay();
    }

    private void initAutoPlayHelper() {
        autoPlayHelper = new AdImageAutoPlayHelper(itemView.getContext(), mImgPager, mAdCard);
    }

    @Override
    public void loadImage() {
        initAutoPlayHelper();
        autoPlayHelper.loadImage(this);
    }

    @Override
    public void onReceiveDownloadEvent(DownloadEvent downloadEvent) {
        AdDownloadEventHelper.dealWithDownloadEvent(mAdCard, mAdDownloadBtn, downloadEvent);
    }

}
