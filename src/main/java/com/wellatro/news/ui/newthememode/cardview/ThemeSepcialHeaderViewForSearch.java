/*
 * A header variant that uses its own layout and never shows the feedback button. Everything else
 * comes from ThemeSepcialHeaderView.
 */
package com.wellatro.news.ui.newthememode.cardview;

import android.content.Context;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newthememode.widget.ThemeSepcialHeaderView;

public class ThemeSepcialHeaderViewForSearch extends ThemeSepcialHeaderView {
    public ThemeSepcialHeaderViewForSearch(Context context) {
        super(context);
    }

    public ThemeSepcialHeaderViewForSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeSepcialHeaderViewForSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_theme_channel_header2;
    }

    @Override
    public ThemeSepcialHeaderView showFbButton(boolean show, IFeedBackListener actionListener, Card card) {
        return super.showFbButton(false, actionListener, card);
    }
}
