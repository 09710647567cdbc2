/*
 * Card view for a function card in the small-image layout: the image is sized from the base view's
 * single right picture dimensions, and an instructions line shows actionName. A middle divider
 * follows the item's hideTopLine flag. Padding changes are handed to the feed controller with this
 * view.
 */
package com.wellatro.news.ui.newslist.cardWidgets.function;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;

public class FunctionSmallCardView extends FunctionBaseCardView implements FeedUiController.ISupportPaddingAdjustment {
    private TextView tvInstructions;

    public FunctionSmallCardView(Context context) {
        this(context, null);
    }

    public FunctionSmallCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FunctionSmallCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void _initWidgets() {
        tvInstructions = (TextView) findViewById(R.id.instructions);
        // The image is resized once at setup, so every bind reuses those dimensions.
        adjustSingleRightPictureSize(ivImage);

        // The divider may be absent from the layout; _showItemData checks for null before using
        // it.
        middleDivider = findViewById(R.id.middleDivider);
    }

    @Override
    public void _showItemData() {

        if (null != middleDivider) {
            if (mItemData.hideTopLine) {
                // INVISIBLE hides the line but keeps its space, so row height does not change
                // between items.
                middleDivider.setVisibility(View.INVISIBLE);
            } else {
                middleDivider.setVisibility(View.VISIBLE);
            }
        }

        if (TextUtils.isEmpty(mCardData.actionName)) {
            tvInstructions.setVisibility(View.GONE);
        } else {
            tvInstructions.setVisibility(View.VISIBLE);
            tvInstructions.setText(mCardData.actionName);
        }
        // The image is made visible and loaded on every bind, with no download-setting or empty
        // check here. The http: prefix picks true or false for the third argument.
        ivImage.setVisibility(View.VISIBLE);
        if (mCardData.image.startsWith("http:")) {
            ivImage.setImageUrl(mCardData.image, 1, true);
        } else {
            ivImage.setImageUrl(mCardData.image, 1, false);
        }
    }

    @Override
    protected void adjustSingleRightPictureSize(YdNetworkImageView img) {
        if (null != img) {
            // The image's params must be LinearLayout.LayoutParams or the cast fails.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img.getLayoutParams();
            layoutParams.width = mSingleRightPicWidth;
            layoutParams.height = mSingleRightPicHeight;
            img.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_function_smallimage;
    }

    @Override
    public void adjustCardViewPadding() {
        // The controller receives this view and decides the padding itself.
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
