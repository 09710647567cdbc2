/*
 * Moves the chapters activity's view pager to whichever index is selected in the sliding tab
 * strip.
 */
package com.torbedor.iReader.cartoon.ui;

import com.torbedor.iReader.ui.view.widget.slidingBar.SlidingTabStrip;

class ChapterTabSelectListener implements SlidingTabStrip.OnTabSelectListener {
    final ActivityCartoonChapters activity;

    ChapterTabSelectListener(ActivityCartoonChapters activityCartoonChapters) {
        this.activity = activityCartoonChapters;
    }

    @Override
    public void onTabSelected(int index) {
        activity.viewPager.setCurrentItem(index);
    }
}
