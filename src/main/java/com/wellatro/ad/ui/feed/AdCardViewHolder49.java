/*
 * Sets up a card whose image row comes from AdCardViewHolder39. It fixes the picture size at 880
 * by 495, which is 16:9, and spaces items 6 dp apart with the card padding after the last item. It
 * indents the image container on the left only and insets the middle divider on both sides by the
 * same padding.
 */
package com.wellatro.ad.ui.feed;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatro.ad.R;
import com.wellatro.news.util.DensityUtil;

public class AdCardViewHolder49 extends AdCardViewHolder39 {

    public AdCardViewHolder49(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_49);
    }

    @Override
    protected void setImageContainer() {
        // Casting getDimension truncates, just as getDimensionPixelOffset does on the next line,
        // so both give the same pixel value.
        int padding = (int) getResources().getDimension(AdFeedUiController.getInstance().applyCardPadding());
        setHorizontalSpace(DensityUtil.dp2px(6), 0, getResources().getDimensionPixelOffset(AdFeedUiController.getInstance().applyCardPadding()));
        mPicHeight = 495;
        mPicWidth = 880;
        mImageContainer.setPadding(padding, mImageContainer.getPaddingTop(), 0, mImageContainer.getPaddingBottom());

        LinearLayout.LayoutParams dividerLp = (LinearLayout.LayoutParams) middleDivider.getLayoutParams();
        dividerLp.setMargins(padding, dividerLp.topMargin, padding, dividerLp.bottomMargin);
        middleDivider.setLayoutParams(dividerLp);
    }

    @Override
    protected int getAdjustPaddingType() {
        return 2;
    }
}
