/*
 * Binds a document-feed ad card that shows up to three images, a source line and a call button
 * whose label and action come from the bound ad card. The base class's onBind runs first and sets
 * mAdCard, which this class then reads for the button label and later for the image URLs in
 * loadImage. A tap on the call button dials or records a reservation and opens the landing page,
 * depending on button_type; any other click routed to this holder opens the landing page.
 */
package com.wellatro.ad.ui.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.base.DocAdBaseCard;
import com.wellatro.ad.util.AdViewHolderImageUtil;
import com.wellatro.ad.util.AdvertisementUtil;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.util.FontUtil;

import java.util.UUID;

public class DocAdCard156 extends DocAdBaseCard {
    private final TextView mCallButton;
    /**
     * imageSize is a compile-time constant, so this array has length 3 even though the constant is
     * declared below it.
     */
    private final YdRatioImageView[] multiImage = new YdRatioImageView[imageSize];
    private static final int imageSize = 3;

    public DocAdCard156(View itemView) {
        super(itemView);
        mKeepDefaultTag = true;
        mCallButton = (TextView) itemView.findViewById(R.id.call);
        // Points the inherited source field at the source text next to the call button in this
        // layout.
        mSource = (TextView) itemView.findViewById(R.id.call_source);
        multiImage[0] = (YdRatioImageView) itemView.findViewById(R.id.news_img1);
        multiImage[1] = (YdRatioImageView) itemView.findViewById(R.id.news_img2);
        multiImage[2] = (YdRatioImageView) itemView.findViewById(R.id.news_img3);
        mCallButton.setOnClickListener(this);
    }

    @Override
    public void loadImage() {
        int size = 3;
        for (int i = 0; i < size; ++i) {
            // Slots beyond the URL count are skipped; with two URLs only the first two images are
            // set and the third keeps its earlier content.
            if (i < mAdCard.image_urls.length) {
                AdViewHolderImageUtil.setImageUrl(multiImage[i], mAdCard.image_urls[i], size);
            }
        }
    }

    @Override
    public void onBind(AdvertisementCard card, String listId) {
        super.onBind(card, listId);
        if (!TextUtils.isEmpty(mAdCard.huodongButtonName)) {
            mCallButton.setText(mAdCard.huodongButtonName);
        } else {
            mCallButton.setText(R.string.ad_call);
        }
    }

    @Override
    protected float getSourceTextSize() {
        return FontUtil.getAdjustFixedFontSize(14f);
    }


    @Override
    protected int getTagColor() {
        return itemView.getResources().getColor(R.color.ad_white);
    }

    @Override
    public void onClick(View v) {
        // The view report is sent before any branch, so it is sent even when button_type matches
        // neither case below.
        doViewNSReport();
        if (v.getId() == R.id.call) {
            // Type 3 opens the dialer and type 0 reports a reservation with a fresh UUID before
            // opening the landing page; any other type does nothing further.
            if (mAdCard.button_type == 3) {
                getAdHelper(mAdCard).openDial(v.getContext());
            } else if (mAdCard.button_type == 0) {
                AdvertisementUtil.reportReserveEvent(mAdCard, null, null, UUID.randomUUID().toString());
                launchActivity();
            }
        } else {
            launchActivity();
        }
    }
}
