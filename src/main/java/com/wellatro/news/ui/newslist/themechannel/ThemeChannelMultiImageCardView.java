/*
 * Theme-channel card built on ThemeChannelBaseCardView that shows a title, a summary and a
 * three-image block. _initWidget finds the image block. _showItemData sets the title and summary,
 * then decides whether to show the images. The card reaches
 * ThemeChannel1Left2RightImagesLayout.setData only when image download is allowed and the card has
 * enough URLs.
 */
package com.wellatro.news.ui.newslist.themechannel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.util.ImageUtil;

public class ThemeChannelMultiImageCardView extends ThemeChannelBaseCardView implements FeedUiController.ISupportPaddingAdjustment {
    private ThemeChannel1Left2RightImagesLayout mThreeImage;
    private Context mContext;

    public ThemeChannelMultiImageCardView(Context context) {
        this(context, null);
    }

    public ThemeChannelMultiImageCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ThemeChannelMultiImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void _initWidget() {
        mThreeImage = (ThemeChannel1Left2RightImagesLayout) findViewById(R.id.three_image);
    }

    @Override
    public void _showItemData() {
        setTitleAndSummary();
        showMultiImages();
    }

    private void showMultiImages() {
        // A card with 2 URLs hides the block, which also keeps setData from reading a missing
        // third entry. A card with 3 or more URLs shows the block, and setData uses only the first
        // three.
        if (!ImageUtil.shouldDownloadImage() || mCard.imageUrls.size() < 3) {
            mThreeImage.setVisibility(GONE);
        } else {
            mThreeImage.setVisibility(VISIBLE);
            mThreeImage.setData(mCard);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_themechannel_1_left_2_right_image;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    private void setTitleAndSummary() {
        // An empty title hides both the title and the summary, even when a summary exists.
        // Otherwise the summary follows the rules of setSummaryData.
        if (TextUtils.isEmpty(mCard.title)) {
            tvTitle.setVisibility(GONE);
            mSummary.setVisibility(GONE);
        } else {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(mCard.title);
            setSummaryData();
        }
    }
}
