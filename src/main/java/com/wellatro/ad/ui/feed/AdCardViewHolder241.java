/*
 * Extends AdCardViewHolder41 on layout ad_news_list_241 for the video channel. After the parent
 * binds, and only for cards whose template is 241, it shows the title background. Once layout has
 * run, it sets the background's height to 35% of the large image's height.
 */
package com.wellatro.ad.ui.feed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.wellatro.ad.R;

public class AdCardViewHolder241 extends AdCardViewHolder41 {
    public AdCardViewHolder241(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_241);
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();

        // Cards with any other template skip this block, so the title background keeps whatever
        // visibility and height it already had.
        if (mAdCard.getTemplate() == 241) {
            mTitleBackground.setVisibility(View.VISIBLE);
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
        }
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
