/*
 * A RelativeLayout that inflates the recommended-daily theme card, shows the card's header name,
 * and on a tap of its root view submits a report and opens HotThemeAndMyThemeActivity. The
 * constructor runs init, which inflates the layout and wires the click listener, so setItemData
 * can be called right after construction.
 */
package com.wellatro.news.ui.newslist.cardWidgets.theme;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.ThemeChannelBannerCard;
import com.wellatro.news.ui.newthememode.ui.HotThemeAndMyThemeActivity;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.nightmode.widget.YdRelativeLayout;
import com.wellatro.nightmode.widget.YdTextView;
import com.wellatro.report.Report;

public class ThemeRecommendedDailyCardView extends RelativeLayout implements View.OnClickListener{
    private final Context mContext;
    private YdTextView tvDescription;
    private ThemeChannelBannerCard mCard;
    private YdRelativeLayout rlRootView;

    public ThemeRecommendedDailyCardView(Context c) {
        super(c);
        mContext = c;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.card_theme_recommended_daily, this);
        tvDescription = (YdTextView) findViewById(R.id.tvDescription);
        rlRootView = (YdRelativeLayout) findViewById(R.id.rlRootView);
        rlRootView.setOnClickListener(this);
    }

    /**
     * The Card is cast to ThemeChannelBannerCard, so passing any other Card type throws
     * ClassCastException, and mDisplayInfo must be non-null.
     */
    public void setItemData(Card data) {
        mCard = (ThemeChannelBannerCard) data;
        tvDescription.setText(mCard.mDisplayInfo.headerName);
    }

    @Override
    public void onClick(View v) {
        int id  = v.getId();
        if (id != R.id.rlRootView){
            return;
        }
        // When TimeUtil.isFastClick(500) returns true, the tap is dropped with no report and no
        // launch.
        if(TimeUtil.isFastClick(500)) {
            return;
        }
        new Report.Builder(801).page(17).card(1039).submit();
        // An explicit Intent for the activity is started from the Context given to the
        // constructor.
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, HotThemeAndMyThemeActivity.class);
        mContext.startActivity(mIntent);
    }
}
