/*
 * Binds a small-image download ad whose icon download button is bound in onBind and updated by
 * each DownloadEvent through AdDownloadEventHelper.
 */
package com.wellatro.ad.ui.content;

import android.view.View;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.base.DocAdBaseCard;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.ui.widget.AdDownloadWithIconButton;
import com.wellatro.ad.util.AdDownloadEventHelper;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.news.image.YdNetworkImageView;

/**
 * 广告卡片类型135,小图带icon的下载广告
 */
public class DocAdCard135 extends DocAdBaseCard {
    // 广告下载按钮
    private final AdDownloadWithIconButton mAdDownloadBtn;
    private final YdNetworkImageView imgView;

    public DocAdCard135(View itemView) {
        super(itemView);

        mAdDownloadBtn = (AdDownloadWithIconButton) itemView.findViewById(R.id.downloadBtn);
        imgView = (YdNetworkImageView) itemView.findViewById(R.id.small_image);
    }

    @Override
    public void onBind(AdvertisementCard adData, String refreshId) {
        super.onBind(adData, refreshId);
        // The button is bound with the card and the inherited reportManager, and the inherited
        // count view is hidden on every bind.
        mAdDownloadBtn.bindData(adData, reportManager);
        mCount.setVisibility(View.GONE);
    }

    @Override
    public void loadImage() {
        AdViewHolderImageUtil.setImageUrl(imgView, mAdCard.getImageUrl(), 3);
    }

    @Override
    public void onReceiveDownloadEvent(DownloadEvent downloadEvent) {
        // Passes the card that is bound at the time of the event, so after a rebind, events are
        // handled against the new card.
        AdDownloadEventHelper.dealWithDownloadEvent(mAdCard, mAdDownloadBtn, downloadEvent);
    }
}
