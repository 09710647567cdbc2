/*
 * Binds a small-image ad card whose call button either opens the dialer or records a reserve event
 * and opens the ad, depending on the card's button type. The constructor points views at inherited
 * fields and installs the button listener; onBind sets the button label after the base class binds
 * the card.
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
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.FontUtil;

import java.util.UUID;

/**
 * 广告类型卡片
 */
public class DocAdCard126 extends DocAdBaseCard {

    private final YdNetworkImageView mImage;
    private final TextView mCall;

    public DocAdCard126(View itemView) {
        super(itemView);
        // mTitle and mSource are inherited fields, assigned here to this layout's own views.
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mImage = (YdNetworkImageView) itemView.findViewById(R.id.small_image);
        mSource = (TextView) itemView.findViewById(R.id.ad_126_source);
        mCall = (TextView) itemView.findViewById(R.id.call);

        mCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before any card is bound are ignored.
                if (mAdCard == null) {
                    return;
                }
                doViewNSReport();
                // Type 3 opens the dialer, and type 0 reports a reserve event under a fresh random
                // UUID before launching. Any other type only gets the view report above.
                if (mAdCard.button_type == 3) {
                    getAdHelper(mAdCard).openDial(v.getContext());
                } else if (mAdCard.button_type == 0) {
                    String uuid = UUID.randomUUID().toString();
                    AdvertisementUtil.reportReserveEvent(mAdCard, null, null, uuid);
                    launchActivity();
                }
            }
        });
    }

    @Override
    protected float getSourceTextSize() {
        return FontUtil.getAdjustFixedFontSize(14);
    }

    @Override
    public void loadImage() {
        AdViewHolderImageUtil.setImageUrl(mImage, mAdCard.getImageUrl(), 3);
    }


    @Override
    public void onBind(AdvertisementCard card, String refreshId) {
        super.onBind(card, refreshId);
        // Falls back to the ad_call string when the card has no button name, so a recycled view
        // never keeps the previous card's label.
        if (!TextUtils.isEmpty(mAdCard.huodongButtonName)) {
            mCall.setText(mAdCard.huodongButtonName);
        } else {
            mCall.setText(R.string.ad_call);
        }
    }
}
