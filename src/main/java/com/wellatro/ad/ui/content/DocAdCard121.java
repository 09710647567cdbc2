/*
 * Reuses the large-image card and adds an optional download button. It also hides the count view
 * and swaps the title for the action description when one exists.
 */
package com.wellatro.ad.ui.content;

import android.text.TextUtils;
import android.view.View;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.ui.widget.AdDownloadBtnWrapper;
import com.wellatro.ad.ui.widget.AdDownloadProgressButton;
import com.wellatro.ad.util.AdDownloadEventHelper;

public class DocAdCard121 extends DocAdCard103 {
    private AdDownloadProgressButton tvtDownloadBtn;
    private AdDownloadBtnWrapper mAdDownloadBtn;

    public DocAdCard121(View itemView) {
        super(itemView);
        tvtDownloadBtn = itemView.findViewById(R.id.downloadBtn);
        // The layout may lack a download button; in that case the wrapper stays null and binding
        // skips it.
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
        if (mCount != null) {
            mCount.setVisibility(View.GONE);
        }
        // Runs after the base bind, so a non-empty action description overwrites whatever the base
        // bind put in mTitle.
        if (mTitle != null && !TextUtils.isEmpty(mAdCard.actionDescription)) {
            mTitle.setText(mAdCard.actionDescription);
        }
    }

    @Override
    public void onReceiveDownloadEvent(DownloadEvent downloadEvent) {
        AdDownloadEventHelper.dealWithDownloadEvent(mAdCard, mAdDownloadBtn, downloadEvent);
    }
}
