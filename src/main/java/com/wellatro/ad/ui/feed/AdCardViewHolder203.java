/*
 * Reuses AdCardViewHolder3's display with the ad_news_list_203 layout. After each bind it sizes
 * the title background to 35% of the large image's height once layout has happened, and it reports
 * itself as a video-channel view.
 */
package com.wellatro.ad.ui.feed;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.wellatro.ad.R;

public class AdCardViewHolder203 extends AdCardViewHolder3 {
    public AdCardViewHolder203(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_203);
    }

    @Override
    protected int getAdjustPaddingType() {
        return -1;
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();
        // The height is read in a global-layout callback because the image has no measured height
        // until layout. The listener removes itself after its first run. For example, an image 400
        // px high gives a background 140 px high.
        mTitleBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lp = mTitleBackground.getLayoutParams();
                lp.height = (int) (mLargeImage.getHeight() * 0.35);
                mTitleBackground.setLayoutParams(lp);
                // The listener-removal method was renamed in API 16, so older versions call the
                // old name.
                if (Build.VERSION.SDK_INT >= 16) {
                    mTitleBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mTitleBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    protected boolean isVideoChannelView() {
        return true;
    }
}
