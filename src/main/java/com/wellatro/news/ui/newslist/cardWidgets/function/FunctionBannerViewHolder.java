/*
 * View-holder counterpart of FunctionBannerCardView, bound to the same banner layout. It has the
 * same empty hooks and the same ratio-based showImage.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.data.FunctionCard;

public class FunctionBannerViewHolder extends FunctionBaseViewHolder {
    public FunctionBannerViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_function_bannerimage);
    }

    @Override
    public void _initWidgets() {
    }

    @Override
    public void _showItemData() {
    }

    /**
     * A picScale between 0.125 and 8 sets the ratio to its inverse, so 0.5 gives 2. Other values
     * keep the ratio already on the view. The layout's image view must be a YdRatioImageView, or
     * the cast throws.
     */
    @Override
    protected void showImage() {
        if (!TextUtils.isEmpty(mCardData.image)) {
            if(mCardData.picScale >= 0.125 && mCardData.picScale <=8){
                ((YdRatioImageView)(ivImage)).setLengthWidthRatio((float)(1/mCardData.picScale));
            }
            ivImage.setVisibility(View.VISIBLE);
            if (mCardData.image.startsWith("http:")) {
                ivImage.setImageUrl(mCardData.image, 1, true);
            } else {
                ivImage.setImageUrl(mCardData.image, 1, false);
            }
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }
}
