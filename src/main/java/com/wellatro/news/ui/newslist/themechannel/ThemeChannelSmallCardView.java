/*
 * A card view for a theme-channel item with a small image beside the title, where the summary
 * appears only if it fits under the title within the image's height. It derives the text column
 * width from the screen width minus the image width, both side paddings and the title gap. It then
 * measures the title at up to three lines and tries the summary at two lines, then at one, hiding
 * it if neither fits. The image appears only when downloads are allowed and the card has an image
 * URL.
 */
package com.wellatro.news.ui.newslist.themechannel;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ImageUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.TextViewUtil;

public class ThemeChannelSmallCardView extends ThemeChannelBaseCardView implements FeedUiController.ISupportPaddingAdjustment {

    private Context mContext;
    private YdNetworkImageView mSmallImage;

    public ThemeChannelSmallCardView(Context context) {
        this(context, null);
    }

    public ThemeChannelSmallCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ThemeChannelSmallCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void _initWidget() {
        mSmallImage = (YdNetworkImageView) findViewById(R.id.news_image);
    }

    @Override
    public void _showItemData() {
        // A hidden image keeps a reused view from showing the previous card's picture.
        if (!ImageUtil.shouldDownloadImage() || TextUtils.isEmpty(mCard.image)) {
            mSmallImage.setVisibility(View.GONE);
        } else {
            mSmallImage.setVisibility(View.VISIBLE);
            // The requested size is set before the URL is given.
            mSmallImage.setCustomizedImageSize(300, 200);
            mSmallImage.setImageUrl(mCard.image, 5, false);
        }

        // Example: a 1080 px screen, a 300 px image, 45 px padding on each side and a 30 px gap
        // give 1080-300-45-45-30 = 660 px for the text. The width is computed the same way even
        // when the image is hidden.
        int titleWidth = DensityUtil.getScreenWidth() - dp2px(R.dimen.theme_channel_small_image_width)
                - dp2px(R.dimen.news_list_padding_left)
                - dp2px(R.dimen.news_list_padding_right)
                - dp2px(R.dimen.theme_channel_small_image_title_space);

        // Title height is measured at up to three lines within that width.
        int titleHeight = TextViewUtil.measureTextViewHeight(tvTitle, 3, titleWidth);
        // Space left for the summary inside the image's height. It is zero or negative when the
        // title is at least that tall.
        int remainHeightSpace = dp2px(R.dimen.theme_channel_small_image_height)
                - titleHeight;
        // The summary view is measured with its current text, so this card's summary is set before
        // the space checks.
        mSummary.setText(mCard.summary);

        // Example: with 200 px remaining and a two-line summary measuring 120 px, two lines are
        // shown. If two lines need 220 px but one needs 110 px, one line is shown. An empty
        // summary is always hidden.
        if (!TextUtils.isEmpty(mCard.summary) && hasEnoughSpaceForSummary(remainHeightSpace, 2, titleWidth)) {
            setSummaryData(2);
        } else if (!TextUtils.isEmpty(mCard.summary) && hasEnoughSpaceForSummary(remainHeightSpace, 1, titleWidth)) {
            setSummaryData(1);
        } else {
            mSummary.setVisibility(GONE);
        }
    }

    private int dp2px(@DimenRes int id) {
        // Reads a dimension resource and rounds it up to whole pixels. For example, 12.3 becomes
        // 13.
        return (int) Math.ceil(ResourceUtil.getDimension(id));
    }
    @Override
    public int getLayoutResId() {
        return R.layout.card_themechannel_small_image;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    private void setSummaryData(int maxline) {
        // Caps the count at two, the largest value the caller tries.
        maxline = Math.min(maxline, 2);
        mSummary.setMaxLines(maxline);
        mSummary.setText(mCard.summary);
        mSummary.setVisibility(View.VISIBLE);
    }

    private boolean hasEnoughSpaceForSummary(int remainHeight, int maxline, int titleWidth) {
        // Fits only when the remaining space is positive and strictly greater than the measured
        // summary height. Equal height does not fit.
        return remainHeight > 0 && remainHeight > TextViewUtil.measureTextViewHeight(mSummary, maxline, titleWidth);
    }
}
