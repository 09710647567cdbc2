/*
 * Shows the same recommended-daily card as a list BaseViewHolder. The base constructor inflates
 * the layout, init looks up the views and wires the root click, onBindViewHolder writes the header
 * name, and onClick repeats the card view's report and launch through the holder's context.
 */
package com.wellatro.news.ui.newslist.cardWidgets.theme;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.ThemeChannelBannerCard;
import com.wellatro.news.ui.newthememode.ui.HotThemeAndMyThemeActivity;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

public class ThemeRecommendedDailyCardViewHolder extends BaseViewHolder<ThemeChannelBannerCard> implements View.OnClickListener {
    private YdTextView tvDescription;

    public ThemeRecommendedDailyCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_theme_recommended_daily);
        init();
    }

    private void init() {
        tvDescription = (YdTextView) findViewById(R.id.tvDescription);
        YdRelativeLayout rlRootView = (YdRelativeLayout) findViewById(R.id.rlRootView);
        rlRootView.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(ThemeChannelBannerCard card) {
        // card.mDisplayInfo must be non-null here.
        tvDescription.setText(card.mDisplayInfo.headerName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.rlRootView) {
            return;
        }
        // When TimeUtil.isFastClick(500) returns true, the tap is ignored and nothing is reported
        // or started.
        if (TimeUtil.isFastClick(500)) {
            return;
        }
        new Report.Builder(801).page(17).card(1039).submit();
        Intent mIntent = new Intent();
        // The holder's context starts the activity, so the view needs no Context field of its own.
        mIntent.setClass(getContext(), HotThemeAndMyThemeActivity.class);
        getContext().startActivity(mIntent);
    }

}
