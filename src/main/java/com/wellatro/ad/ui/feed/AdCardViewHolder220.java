/*
 * Extends AdCardViewHolder20's binding on layout ad_news_list_220 for the video channel. After the
 * parent binds, it sizes the title background to 35% of the large image's height on the next
 * layout pass. It then loads the image URL with size code 7.
 */
package com.wellatro.ad.ui.feed;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.wellatro.ad.R;

public class AdCardViewHolder220 extends AdCardViewHolder20 {
    public AdCardViewHolder220(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_220);
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();
        // The image height is only known after layout, so the resize waits for the first global
        // layout and then unregisters itself, which keeps it to one run per bind.
        mTitleBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams params = mTitleBackground.getLayoutParams();
                params.height = (int) (mLargeImage.getHeight() * 0.35);
                mTitleBackground.setLayoutParams(params);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mTitleBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mTitleBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        initImage(mLargeImage, mAdCard.getImageUrl(), 7);
    }

    @Override
    protected int getAdjustPaddingType() {
        return -1;
    }

    @Override
    protected boolean isVideoChannelView() {
        return true;
    }
}
