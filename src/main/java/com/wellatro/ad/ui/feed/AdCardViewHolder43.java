/*
 * Shows a picture-gallery advertisement card built on AdCardViewHolder3. The large image loads in
 * showImage, a label shows how many pictures the card has, and tapping the whole item reports the
 * click and opens the gallery activity. The item listener is read from the mClickListener field at
 * every bind, so a subclass that replaces the field in its constructor changes what a tap opens.
 */
package com.wellatro.ad.ui.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.content.ad_picture_gallery.AdPictureGalleryActivity;
import com.wellatro.ad.util.AdvertisementUtil;

public class AdCardViewHolder43 extends AdCardViewHolder3 {
    private TextView mPictureNum;

    public AdCardViewHolder43(ViewGroup parent) {
        this(parent, R.layout.ad_news_list_43);
    }

    public AdCardViewHolder43(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        mPictureNum = findViewById(R.id.picture_number);
    }

    /**
     * The field initializer runs after the superclass constructor and before this class's
     * constructor body. With a null card, a tap still triggers the view report but no click report
     * and no launch.
     */
    protected View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            doViewNSReport();
            if (mAdCard == null) {
                return;
            }
            AdvertisementUtil.reportClickEvent(mAdCard, true, null);
            AdPictureGalleryActivity.launchActivity(itemView.getContext(), mAdCard);
        }
    };

    @Override
    public void onBindViewHolder(AdvertisementCard data, AdFeedBackListener feedBackListener) {
        super.onBindViewHolder(data, feedBackListener);

        // The label shows the size of multiClickType followed by the suffix character; for
        // example, 4 entries show 4 and the suffix. An empty list hides the label.
        if (mAdCard == null || mAdCard.multiClickType.size() <= 0) {
            mPictureNum.setVisibility(View.GONE);
        } else {
            mPictureNum.setVisibility(View.VISIBLE);
            mPictureNum.setText(String.valueOf(mAdCard.multiClickType.size()) + "图");
        }

        itemView.setOnClickListener(mClickListener);
    }

    @Override
    public void showImage() {
        initImage(mLargeImage, mAdCard.getImageUrl(), 7);
    }
}
