/*
 * Holder for a small-image ad card with an optional download button. Binding hands the card and
 * reportManager to the button wrapper, and loadImage fills small_image with 3 as the helper's
 * third argument. Download events go through AdDownloadEventHelper.
 */
package com.wellatro.ad.ui.content;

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

public class DocAdCard125 extends DocAdBaseCard {
    private final AdDownloadProgressButton tvtDownloadBtn;
    private final YdNetworkImageView imgView;

    private AdDownloadBtnWrapper mAdDownloadBtn;

    public DocAdCard125(View itemView) {
        super(itemView);
        tvtDownloadBtn = itemView.findViewById(R.id.downloadBtn);
        imgView = itemView.findViewById(R.id.small_image);
        // Without a downloadBtn view in the layout, the wrapper is never created and onBind skips
        // the button.
        if (tvtDownloadBtn != null) {
            mAdDownloadBtn = new AdDownloadBtnWrapper(tvtDownloadBtn);
        }
    }

    @Override
    public void onBind(AdvertisementCard adData, String docId) {
        super.onBind(adData, docId);
        if (mAdDownloadBtn != null) {
            mAdDownloadBtn.bindData(adData, reportManager);
        }
    }

    @Override
    public void loadImage() {
        AdViewHolderImageUtil.setImageUrl(imgView, mAdCard.getImageUrl(), 3);
    }

    @Override
    public void onReceiveDownloadEvent(DownloadEvent downloadEvent) {
        // The helper receives the same wrapper that onBind configured, which stays null when the
        // layout had no button.
        AdDownloadEventHelper.dealWithDownloadEvent(mAdCard, mAdDownloadBtn, downloadEvent);
    }
}
