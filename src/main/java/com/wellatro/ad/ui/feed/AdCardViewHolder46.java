/*
 * Shows a call-type advertisement with a large image, a call button and an optional description
 * line. displayAdsData does not call the superclass version; it loads the image, labels the button
 * and shows or hides the description.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.news.image.YdRatioImageView;

/**
 * 电话类广告Feeds流模版：大图+按钮+描述
 */
public class AdCardViewHolder46 extends AdCardWithCallViewHolder {
    private YdRatioImageView largeImage;
    private TextView mCallSource;

    public AdCardViewHolder46(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_46);
        mCallSource = findViewById(R.id.call_source);
        largeImage = findViewById(R.id.large_image);
    }

    @Override
    protected void displayAdsData() {
        largeImage.setImageUrl(mAdCard.getImageUrl(), 1, true);
        // Uses the card's button name when one is set, otherwise the ad_call string resource.
        if (!TextUtils.isEmpty(mAdCard.huodongButtonName)) {
            mCallButton.setText(mAdCard.huodongButtonName);
        } else {
            mCallButton.setText(R.string.ad_call);
        }
        // The summary fills the description line; an empty summary hides it.
        if (!TextUtils.isEmpty(mAdCard.summary)) {
            mCallSource.setVisibility(View.VISIBLE);
            mCallSource.setText(mAdCard.summary);
        } else {
            mCallSource.setVisibility(View.GONE);
        }
    }
}
