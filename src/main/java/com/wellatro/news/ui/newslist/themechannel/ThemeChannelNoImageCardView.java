/*
 * A custom card view that shows a theme-channel item as text only, using the no-image layout. The
 * title view shows the title. When the title is empty, it shows the summary in the title's place
 * and hides the separate summary view. The class also implements ISupportPaddingAdjustment, so
 * FeedUiController can adjust its padding.
 */
package com.wellatro.news.ui.newslist.themechannel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newslist.FeedUiController;

public class ThemeChannelNoImageCardView extends ThemeChannelBaseCardView implements FeedUiController.ISupportPaddingAdjustment {
    private Context mContext;

    public ThemeChannelNoImageCardView(Context context) {
        // Chains to the two-argument constructor, so init still runs on this path.
        this(context, null);
    }

    public ThemeChannelNoImageCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ThemeChannelNoImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        mContext = context;
    }

    /**
     * Nothing extra to look up, since tvTitle and mSummary come from the base view.
     */
    @Override
    public void _initWidget() {

    }

    @Override
    public void _showItemData() {
        showNoImage();
    }
    private void showNoImage() {
        // Example: an empty title with the summary "Text" puts "Text" in the title view and hides
        // mSummary, so the summary never shows twice. If both are empty, the title view is hidden
        // too.
        if(TextUtils.isEmpty(mCard.title)){
            if(TextUtils.isEmpty(mCard.summary)){
                tvTitle.setVisibility(GONE);
            }else{
                tvTitle.setVisibility(VISIBLE);
                tvTitle.setText(mCard.summary);
            }
            mSummary.setVisibility(GONE);
        }else{
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(mCard.title);
            setSummaryData();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_themechannel_no_image_news;
    }

    @Override
    public void adjustCardViewPadding() {
        // Padding is handled by the shared FeedUiController instance, which receives this view.
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
