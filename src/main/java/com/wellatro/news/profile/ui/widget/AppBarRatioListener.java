/*
 * Turns the app bar's vertical offset into a ratio between the collapsed and expanded states, and
 * hands that ratio to subclasses through onRatioChanged.
 */
package com.wellatro.news.profile.ui.widget;

import android.support.design.widget.AppBarLayout;

import com.wellatro.news.widget.YdAppBarOffsetChangeListener;

public abstract class AppBarRatioListener extends YdAppBarOffsetChangeListener {
    @Override
    public void onOffsetChange(AppBarLayout appBarLayout, int verticalOffset) {
        float scrollRange = appBarLayout.getTotalScrollRange();
        // With no scroll range the division below would give NaN, so the ratio is reported as 0
        // instead.
        if (0 == scrollRange) {
            onRatioChanged(0);
            return;
        }
        // Offset runs from 0 down to minus the range: with a range of 200, an offset of 0 gives 1,
        // -50 gives 0.75 and -200 gives 0.
        float ratio = (scrollRange + verticalOffset) / scrollRange;
        onRatioChanged(ratio);
    }

    /**
     * Called when the header view has changed.
     *
     * @param ratio Offset change ratio.
     */
    public abstract void onRatioChanged(float ratio);
}
