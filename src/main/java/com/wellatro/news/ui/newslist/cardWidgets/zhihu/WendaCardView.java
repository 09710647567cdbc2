/*
 * Shows a question-and-answer feed card as an optional image plus a summary, on top of the base
 * news card. initWidgets looks up the image and summary views after the base widgets. showItemData
 * runs the base binding first and then decides whether the image appears and how many summary
 * lines are allowed.
 */
package com.wellatro.news.ui.newslist.cardWidgets.zhihu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;

public class WendaCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment {
    private YdNetworkImageView mImg;
    private TextView mSummaryTextView;

    @Override
    public int getLayoutResId() {
        return R.layout.card_wenda;
    }

    /**
     * Padding is handed to the FeedUiController singleton, which this view opts into through
     * ISupportPaddingAdjustment.
     */
    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

    public WendaCardView(Context context) {
        this(context, null);
    }

    public WendaCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected WendaCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setItemData(ListViewItemData data, boolean enableFeedback, int sourceType) {
        super.setItemData(data, enableFeedback, sourceType);
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        mImg = findViewById(R.id.news_image);
        mSummaryTextView = findViewById(R.id.news_summary);
    }

    @Override
    protected void showItemData() {
        super.showItemData();
        // An empty image URL or display type 70 hides the image and caps the summary at 2 lines.
        // Otherwise the image loads and the summary may run to 4 lines.
        if (TextUtils.isEmpty(mCard.image) || mCard.displayType == 70) {
            mImg.setVisibility(View.GONE);
            mSummaryTextView.setMaxLines(2);
        } else {
            mImg.setVisibility(View.VISIBLE);
            initImage(mImg, mCard.image, 8, false);
            mSummaryTextView.setMaxLines(4);
        }
        // Visibility is set in both branches, so a reused view never keeps an earlier card's
        // summary.
        if (TextUtils.isEmpty(mCard.summary)) {
            mSummaryTextView.setVisibility(View.GONE);
        } else {
            mSummaryTextView.setVisibility(View.VISIBLE);
            mSummaryTextView.setText(mCard.summary);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
