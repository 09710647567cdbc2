/*
 * Forwards AppBarLayout offset callbacks to onOffsetChange only when the offset differs from the
 * last one seen; lastOffset starts at Integer.MAX_VALUE so the first real offset goes through.
 */
package com.wellatro.news.widget;

import android.support.design.widget.AppBarLayout;

public abstract class YdAppBarOffsetChangeListener implements AppBarLayout.OnOffsetChangedListener {

    private int lastOffset = Integer.MAX_VALUE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (lastOffset == verticalOffset) {
            return;
        }
        lastOffset = verticalOffset;
        onOffsetChange(appBarLayout, lastOffset);
    }

    protected abstract void onOffsetChange(AppBarLayout appBarLayout, int verticalOffset);
}
