/*
 * Banner variant of FunctionBaseCardView that shows the base title and the card's image, sized by
 * a ratio taken from picScale. Both subclass hooks are empty, so all content comes from the base
 * showItemData, with showImage replaced here.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.data.FunctionCard;

/**
 * 横图
 */
public class FunctionBannerCardView extends FunctionBaseCardView implements FeedUiController.ISupportPaddingAdjustment {

    @Override
    public int getLayoutResId() {
        return R.layout.card_function_bannerimage;
    }

    public FunctionBannerCardView(Context context) {
        this(context, null);
    }

    public FunctionBannerCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FunctionBannerCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No extra widgets are needed, because the base class already finds the image and title views.
     */
    @Override
    public void _initWidgets() {
    }

    @Override
    public void _showItemData() {
    }

    /**
     * Unlike the base version, this does not check ImageUtil.shouldDownloadImage. A picScale
     * outside 0.125 to 8 keeps the view's existing ratio: for example, 2 sets the ratio to 0.5,
     * while 10 is skipped. ivImage must be a YdRatioImageView for the cast to work.
     */
    @Override
    protected void showImage() {
        if (!TextUtils.isEmpty(mCardData.image)) {
            if(mCardData.picScale >= 0.125 && mCardData.picScale <=8){
                ((YdRatioImageView)ivImage).setLengthWidthRatio((float)(1/mCardData.picScale));
            }
            ivImage.setVisibility(View.VISIBLE);
            // A URL starting with "https:" does not match "http:" and takes the false branch.
            if (mCardData.image.startsWith("http:")) {
                ivImage.setImageUrl(mCardData.image, 1, true);
            } else {
                ivImage.setImageUrl(mCardData.image, 1, false);
            }
        } else {
            ivImage.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the padding as it is, unlike the views that hand padding to FeedUiController.
     */
    @Override
    public void adjustCardViewPadding() {

    }
}
