package com.torbedor.iReader.fileDownload.UI;

import android.support.v4.view.ViewPager;

/**
 * Keeps the font screen's current tab (0 Chinese, 1 English) in step with the page shown.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final ActivityAllFont activity;

    TabPageChangeListener(ActivityAllFont activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTabIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
