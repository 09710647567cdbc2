package com.torbedor.iReader.cartoon.ui;

import android.support.v4.view.ViewPager;

class ChapterPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ActivityCartoonChapters activity;

    ChapterPageChangeListener(ActivityCartoonChapters activityCartoonChapters) {
        this.activity = activityCartoonChapters;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        // Stores the new page as currentTab before highlighting it, so the tab strip follows
        // swipes. The scroll callbacks do nothing.
        activity.currentTab = i;
        activity.selectTab(activity.currentTab);
    }
}
