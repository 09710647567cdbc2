/*
 * Holder for a download-style ad card showing an icon, a name, an optional summary and a progress
 * button. Binding fills the texts and hands the card and the base class's reportManager to an
 * AdDownloadBtnWrapper. Later download events go to AdDownloadEventHelper with that same wrapper,
 * so the button reflects progress.
 */
package com.wellatro.ad.ui.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.base.DocAdBaseCard;
import com.wellatro.ad.ui.event.DownloadEvent;
import com.wellatro.ad.ui.widget.AdDownloadBtnWrapper;
import com.wellatro.ad.ui.widget.AdDownloadProgressButton;
import com.wellatro.ad.util.AdDownloadEventHelper;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.news.image.YdNetworkImageView;

public class DocAdCard105 extends DocAdBaseCard {
    private final YdNetworkImageView imgIcon;
    private final TextView name;
    private final TextView txtSummary;
    private final AdDownloadProgressButton tvtDownloadBtn;

    private final AdDownloadBtnWrapper mAdDownloadBtn;

    public DocAdCard105(View itemView) {
        super(itemView);
        // The whole row forwards clicks to the base class's onClick handler.
        itemView.setOnClickListener(this);
        imgIcon = itemView.findViewById(R.id.imgIcon);
        name = itemView.findViewById(R.id.name);
        txtSummary = itemView.findViewById(R.id.summary);
        tvtDownloadBtn = itemView.findViewById(R.id.downloadBtn);
        // The wrapper owns the progress button; it is created once per holder and reused across
        // binds.
        mAdDownloadBtn = new AdDownloadBtnWrapper(tvtDownloadBtn);
        // 隐藏头部切换按钮
        itemView.findViewById(R.id.btnToggle).setVisibility(View.GONE);
    }

    @Override
    public void onBind(AdvertisementCard card, String docId) {
        super.onBind(card, docId);

        // An empty title leaves the name view with whatever text it already shows, including text
        // from an earlier bind of this recycled holder.
        if (!TextUtils.isEmpty(mAdCard.title)) {
            name.setText(mAdCard.title);
        }
        // The summary view is shown or hidden on each bind, so a card without a summary never
        // keeps an older one.
        if (TextUtils.isEmpty(mAdCard.summary)) {
            txtSummary.setVisibility(View.GONE);
        } else {
            txtSummary.setText(mAdCard.summary);
            txtSummary.setVisibility(View.VISIBLE);
        }
        if (mAdDownloadBtn != null) {
            mAdDownloadBtn.bindData(mAdCard, reportManager);
        }
    }

    @Override
    public void loadImage() {
        AdViewHolderImageUtil.setImageUrl(imgIcon, mAdCard.getImageUrl(), 3);
    }

    @Override
    public void onReceiveDownloadEvent(DownloadEvent downloadEvent) {
        AdDownloadEventHelper.dealWithDownloadEvent(mAdCard, mAdDownloadBtn, downloadEvent);
    }
}
