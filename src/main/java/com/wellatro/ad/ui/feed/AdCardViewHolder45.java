/*
 * Same card as AdCardViewHolder43 but with the ad_news_list_45 layout, and a tap opens
 * AdSuperPictureGalleryActivity instead.
 */
package com.wellatro.ad.ui.feed;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.ad.R;
import com.wellatro.ad.ui.content.ad_picture_gallery.AdSuperPictureGalleryActivity;
import com.wellatro.ad.util.AdvertisementUtil;

public class AdCardViewHolder45 extends AdCardViewHolder43 {
    public AdCardViewHolder45(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_45);
        // Replaces the inherited listener after the parent constructor has run. This takes effect
        // because onBindViewHolder reads the field at bind time.
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doViewNSReport();
                if (mAdCard == null) {
                    return;
                }
                AdvertisementUtil.reportClickEvent(mAdCard, true, null);
                AdSuperPictureGalleryActivity.launchActivity(itemView.getContext(), mAdCard);
            }
        };
    }
}
