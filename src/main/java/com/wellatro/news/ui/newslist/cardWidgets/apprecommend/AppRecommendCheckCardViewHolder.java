/*
 * The recycled holder form of the check card with an update summary line. Its constructor passes
 * card_app_recommend_check to the base holder, finds the summary view and makes the whole row
 * clickable, so taps reach the base onClick.
 */
package com.wellatro.news.ui.newslist.cardWidgets.apprecommend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.newstructure.card.helper.AppCardViewActionHelper;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.FontUtil;

public class AppRecommendCheckCardViewHolder extends AppRecommendCheckBaseCardViewHolder {

    private final TextView mAppUpdateSummary;


    public AppRecommendCheckCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_app_recommend_check, AppCardViewActionHelper.createFrom());
        // Looked up in the constructor body, after the base instance initializers have found the
        // shared views.
        mAppUpdateSummary = (TextView) findViewById(R.id.app_update_count);
        itemView.setOnClickListener(this);
    }

    @Override
    public void _showAppInformation() {
        // hasReaded is set by the base onClick, so a card that has been tapped binds with its
        // summary hidden.
        if (mCardData.hasReaded)  {
            mAppUpdateSummary.setVisibility(View.GONE);
        } else  {
            mAppUpdateSummary.setVisibility(View.VISIBLE);
            mAppUpdateSummary.setTextSize(FontUtil.getAdjustFixedFontSize(12.f));
            mAppUpdateSummary.setText(mCardData.updateSummary);
        }
    }

    @Override
    public void _clickAnimation() {
        if (mAppUpdateSummary != null)  {
            AnimationUtil.doTranslateOutAnimation(mAppUpdateSummary, -1, null, AnimationUtil.InterpolatorType.NONE);
        }
    }
}
