/*
 * Base holder for ad cards with a call button, whose layout must contain a view with id call.
 * Button type 3 opens the dialer through the action helper. Button type 0 reports a reserve event
 * with a fresh random id, then launches the activity. Clicks on any other view go to the parent's
 * click handling.
 */
package com.wellatro.ad.ui.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.util.AdvertisementUtil;

import java.util.UUID;

public class AdCardWithCallViewHolder extends AdCardWithFeedbackViewHolder {

    protected TextView mCallButton;

    public AdCardWithCallViewHolder(ViewGroup viewGroup, int resId) {
        super(viewGroup, resId);

        mCallButton = findViewById(R.id.call);
        mCallButton.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(AdvertisementCard data, AdFeedBackListener callback) {
        super.onBindViewHolder(data, callback);
    }

    @Override
    protected void displayAdsData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.call) {
            // The report runs for every call-button click, before the button type is checked.
            doViewNSReport();
            // A call-button click with any other button_type does nothing after the report,
            // because the parent handler sits in the outer else.
            if (mAdCard.button_type == 3) {
                getActionHelper(mAdCard).openDial(v.getContext());
                return;
            } else if (mAdCard.button_type == 0) {
                AdvertisementUtil.reportReserveEvent(mAdCard, null, null, UUID.randomUUID().toString());

                launchActivity();
                return;
            }
        } else {
            super.onClick(v);
        }
    }
}
