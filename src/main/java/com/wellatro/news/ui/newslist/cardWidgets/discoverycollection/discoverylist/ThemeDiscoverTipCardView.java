/*
 * Displays a theme section heading whose text is the card title wrapped in dashes, in its own
 * padding-adjustable card.
 */
package com.wellatro.news.ui.newslist.cardWidgets.discoverycollection.discoverylist;

import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.ui.newslist.FeedUiController;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.data.ThemeDiscoverTipCard;
import com.wellatro.nightmode.widget.YdTextView;

/**
 * 专题推荐位标题样式
 */
public class ThemeDiscoverTipCardView extends NewsBaseCardView implements FeedUiController.ISupportPaddingAdjustment {

    private YdTextView tvTip;

    public ThemeDiscoverTipCardView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        tvTip = findViewById(R.id.tvTip);
    }

    public void setItemData(ListViewItemData listViewItemData) {
        // Null items, missing data or any other card type are ignored, leaving the previous text
        // in place.
        if (listViewItemData == null || listViewItemData.data == null || !(listViewItemData.data instanceof ThemeDiscoverTipCard)){
            return;
        }
        String tip = ((ThemeDiscoverTipCard) listViewItemData.data).title;
        // A title "Travel" shows as "— Travel —"; an empty or null title clears the text instead
        // of showing bare dashes.
        tvTip.setText(TextUtils.isEmpty(tip) ? "" : "— " + tip + " —");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.card_theme_discover_tip;
    }

    @Override
    public void adjustCardViewPadding() {
        FeedUiController.getInstance().adjustCardViewPadding(this);
    }

}
