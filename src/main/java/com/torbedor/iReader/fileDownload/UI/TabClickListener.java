package com.torbedor.iReader.fileDownload.UI;

import com.torbedor.iReader.ui.view.widget.slidingBar.SlidingTabStrip;

/**
 * A tab of the strip was chosen: its page is shown.
 */
class TabClickListener implements SlidingTabStrip.OnTabSelectListener {
    final ActivityAllFont activity;

    TabClickListener(ActivityAllFont activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int index) {
        activity.viewPager.setCurrentItem(index);
    }
}
