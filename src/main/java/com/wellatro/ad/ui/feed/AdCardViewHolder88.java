/*
 * Shows an ad card with a small image and with location, phone number and action description text,
 * copied straight from the card's fields on each bind. The two-argument constructor lets a
 * subclass pass another layout with the same view ids.
 */
package com.wellatro.ad.ui.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.news.image.YdNetworkImageView;

public class AdCardViewHolder88 extends AdCardWithFeedbackViewHolder {

    private final YdNetworkImageView imageView;
    private final TextView locationInfo;
    private final TextView phoneInfo;
    private final TextView desc;

    public AdCardViewHolder88(ViewGroup viewGroup, int layoutResId) {
        super(viewGroup, layoutResId);
        imageView = findViewById(R.id.small_image);
        locationInfo = findViewById(R.id.location_info);
        phoneInfo = findViewById(R.id.phone_info);
        desc = findViewById(R.id.desc);
    }

    public AdCardViewHolder88(ViewGroup viewGroup) {
        this(viewGroup, R.layout.ad_news_list_88);
    }

    @Override
    protected void displayAdsData() {
        locationInfo.setText(mAdCard.locationInfo);
        phoneInfo.setText(mAdCard.phoneNumber);
        desc.setText(mAdCard.actionDescription);
        initImage(imageView, mAdCard.getImageUrl(), 0);
    }
}
