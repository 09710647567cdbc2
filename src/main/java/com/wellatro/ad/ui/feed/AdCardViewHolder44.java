/*
 * Three-image gallery advertisement card. On each bind it shows a picture count taken from
 * multiClickType and makes the whole item report the click and then open the picture gallery.
 * Image loading comes from AdCardViewHolder3x.
 */
package com.wellatro.ad.ui.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.ad_picture_gallery.AdPictureGalleryActivity;
import com.wellatro.ad.util.AdvertisementUtil;

/**
 * 广告模板44通用多图样式
 */

public class AdCardViewHolder44 extends AdCardViewHolder3x {
    private TextView mPictureNum;

    public AdCardViewHolder44(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_44);
        mPictureNum = findViewById(R.id.picture_number);
    }


    @Override
    public void onBindViewHolder(AdvertisementCard data, AdFeedBackListener feedBackListener) {
        super.onBindViewHolder(data, feedBackListener);

        // Hides the count when the card or its list is null, or when the list is empty.
        if (mAdCard == null || mAdCard.multiClickType == null || mAdCard.multiClickType.size() <= 0) {
            mPictureNum.setVisibility(View.GONE);
        } else {
            mPictureNum.setVisibility(View.VISIBLE);
            mPictureNum.setText(String.valueOf(mAdCard.multiClickType.size()) + "图");
        }

        // A new listener is created on every bind and replaces the previous one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doViewNSReport();
                AdvertisementUtil.reportClickEvent(mAdCard, true, null);
                AdPictureGalleryActivity.launchActivity(itemView.getContext(), mAdCard);
            }
        });
    }
}
