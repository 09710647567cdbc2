/*
 * Binds a large-image ad card with a call button whose label comes from the card. A click on the
 * call button dials, or reports a reserve event and launches, depending on button_type. Clicks on
 * other views wired to this card launch the ad. The tag text is white and the source text uses an
 * adjusted fixed size of 14.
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

public class DocAdCard146 extends DocAdBaseCard {
    private final TextView mCallButton;
    private final YdRatioImageView largeImage;


    public DocAdCard146(View itemView) {
        super(itemView);
        mKeepDefaultTag = true;
        mCallButton = (TextView) itemView.findViewById(R.id.call);
        // The inherited source field points at the text view in the call area.
        mSource = (TextView) itemView.findViewById(R.id.call_source);
        largeImage = (YdRatioImageView) itemView.findViewById(R.id.large_image);
        mCallButton.setOnClickListener(this);

    }

    @Override
    public void loadImage() {
        AdViewHolderImageUtil.setImageUrl(largeImage, mAdCard.getImageUrl(), 1);
    }

    @Override
    public void onBind(AdvertisementCard card, String refreshId) {
        super.onBind(card, refreshId);
        // An empty button name falls back to the ad_call string, so a reused view does not keep
        // the previous label.
        if (!TextUtils.isEmpty(mAdCard.huodongButtonName)) {
            mCallButton.setText(mAdCard.huodongButtonName);
        } else {
            mCallButton.setText(R.string.ad_call);
        }
    }

    @Override
    protected float getSourceTextSize() {
        return FontUtil.getAdjustFixedFontSize(14.f);
    }

    @Override
    protected int getTagColor() {
        return itemView.getResources().getColor(R.color.ad_white);
    }

    @Override
    public void onClick(View v) {
        doViewNSReport();
        final int id = v.getId();
        if (id == R.id.call) {
            // Type 3 opens the dialer, type 0 reports a reserve event with a fresh UUID and
            // launches, and other types do nothing beyond the view report.
            if (mAdCard.button_type == 3) {
                getAdHelper(mAdCard).openDial(v.getContext());
            } else if (mAdCard.button_type == 0) {
                String uuid = UUID.randomUUID().toString();
                AdvertisementUtil.reportReserveEvent(mAdCard, null, null, uuid);
                launchActivity();
            }
        } else {
            launchActivity();
        }
    }
}
