/*
 * Binds a video-channel ad card on layout ad_news_list_207. It reuses AdCardViewHolder7's binding,
 * then shows the title background and fits its height to the large image once layout has measured
 * the image. Scaling is turned off, and the padding-adjust type is -1.
 */
package com.wellatro.ad.ui.feed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.wellatro.ad.R;

public class AdCardViewHolder207 extends AdCardViewHolder7 {
    public AdCardViewHolder207(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_207);
    }

    @Override
    protected int getAdjustPaddingType() {
        return -1;
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();
        mTitleBackground.setVisibility(View.VISIBLE);
        mTitleBackground.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Title background covers the lower part of the image
                ViewGroup.LayoutParams params = mTitleBackground.getLayoutParams();
                // The height is 35% of the image height, truncated: a 301 px image gives 105 px.
                params.height = (int) (mLargeImage.getHeight() * 0.35);
                mTitleBackground.setLayoutParams(params);
                // Removing the listener makes the resize run once per bind. setLayoutParams
                // requests another layout, so a listener left in place would fire again on every
                // pass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mTitleBackground.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mTitleBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    @Override
    protected boolean supportScaleAd() {
        return false;
    }

    @Override
    protected boolean isVideoChannelView() {
        return true;
    }
}
