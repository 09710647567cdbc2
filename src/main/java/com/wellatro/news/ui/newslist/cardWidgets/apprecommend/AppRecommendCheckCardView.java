/*
 * A plain view version of the check card, not a recycled holder, that shows an update summary line
 * until the card is read. _initWidgets finds the summary view and registers the view as its own
 * click listener. _showAppInformation shows or hides the summary from mCardData.hasReaded, and a
 * tap slides the summary out. The layout is card_app_recommend_check, and padding is handed to the
 * feed controller singleton.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.FontUtil;

public class AppRecommendCheckCardView extends AppRecommendCheckBaseCardView implements FeedUiController.ISupportPaddingAdjustment {

    private TextView mAppUpdateSummary;


    public AppRecommendCheckCardView(Context context) {
        super(context);
    }

    public AppRecommendCheckCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppRecommendCheckCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void _initWidgets() {
        mAppUpdateSummary = (TextView) findViewById(R.id.app_update_count);
        setOnClickListener(this);
    }

    @Override
    public void _showAppInformation() {
        // A read card shows no summary; an unread one gets the summary text at a base size of 12
        // passed through FontUtil.
        if (mCardData.hasReaded)  {
            mAppUpdateSummary.setVisibility(GONE);
        } else  {
            mAppUpdateSummary.setVisibility(VISIBLE);
            mAppUpdateSummary.setTextSize(FontUtil.getAdjustFixedFontSize(12.f));
            mAppUpdateSummary.setText(mCardData.updateSummary);
        }
    }

    @Override
    public void _clickAnimation() {
        // The null check skips the animation when _initWidgets has not yet assigned the summary
        // view.
        if (mAppUpdateSummary != null)  {
            AnimationUtil.doTranslateOutAnimation(mAppUpdateSummary, -1, null, AnimationUtil.InterpolatorType.NONE);
        }
    }

    public int getLayoutResId() {
        return R.layout.card_app_recommend_check;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }
}
