/*
 * Binds a three-image ad card with a download button. The button wrapper is built only when the
 * layout has a download button. Both onBind and download events go through it, and
 * AdDownloadEventHelper applies each DownloadEvent to the bound card's button.
 */
package com.wellatro.ad.ui.content;

import android.text.TextUtils;
import android.view.View;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.base.DocAdBaseCard;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.ui.widget.AdDownloadBtnWrapper;
import com.wellatro.ad.ui.widget.AdDownloadProgressButton;
import com.wellatro.ad.util.AdDownloadEventHelper;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.news.image.YdNetworkImageView;

/**
 * 固定 3 张图的广告 adCardType=131
 * 包含下载按钮
 */
public class DocAdCard131 extends DocAdBaseCard {
    // 广告下载按钮
    private AdDownloadBtnWrapper mAdDownloadBtn;
    /**
     * Raw button view; the wrapper above exists only when this view is found in the layout.
     */
    private final AdDownloadProgressButton tvtDownloadBtn;
    private final YdNetworkImageView[] imageList;

    public DocAdCard131(View itemView) {
        super(itemView);
        tvtDownloadBtn = (AdDownloadProgressButton) itemView.findViewById(R.id.downloadBtn);
        imageList = new YdNetworkImageView[3];
        imageList[0] = (YdNetworkImageView) itemView.findViewById(R.id.news_img1);
        imageList[1] = (YdNetworkImageView) itemView.findViewById(R.id.news_img2);
        imageList[2] = (YdNetworkImageView) itemView.findViewById(R.id.news_img3);
        if (tvtDownloadBtn != null) {
            mAdDownloadBtn = new AdDownloadBtnWrapper(tvtDownloadBtn);
        }
    }

    @Override
    public void onBind(AdvertisementCard adData, String refreshId) {
        super.onBind(adData, refreshId);
        if (mAdDownloadBtn != null) {
            // Binds the download button to the same card and the inherited reportManager after the
            // base bind.
            mAdDownloadBtn.bindData(adData, reportManager);
        }
    }

    @Override
    public void loadImage() {
        if (mAdCard.image_urls != null) {
            // Fills at most three views and stops at the end of the URL array. With two URLs only
            // the first two views load, and an empty URL leaves its view untouched.
            for (int i = 0; i < imageList.length && i < mAdCard.image_urls.length; i++) {
                if (!TextUtils.isEmpty(mAdCard.image_urls[i])) {
                    AdViewHolderImageUtil.setImageUrl(imageList[i], mAdCard.image_urls[i], 3);
                }
            }
        }
    }

    @Override
    public void onReceiveDownloadEvent(DownloadEvent downloadEvent) {
        AdDownloadEventHelper.dealWithDownloadEvent(mAdCard, mAdDownloadBtn, downloadEvent);
    }
}
