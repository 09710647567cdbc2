/*
 * Keeps the chapters activity's current tab in step with its pager. Each selected page position is
 * stored and that tab is selected. Scroll events are ignored.
 */
package com.torbedor.iReader.cartoon.ui;

import android.support.v4.view.ViewPager;

class ChapterPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ActivityCartoonChapters activity;

    ChapterPageChangeListener(ActivityCartoonChapters activityCartoonChapters) {
        this.activity = activityCartoonChapters;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        activity.selectTab(activity.currentTab);
    }
}
