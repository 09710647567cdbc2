package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.ui.view.widget.slidingBar.SlidingTabStrip;

/**
 * A tab title tapped: its page shows; tapping the tab already shown scrolls its list to the top.
 */
class TabClickListener implements SlidingTabStrip.OnTabSelectListener {
    private final CloudFragment fragment;

    TabClickListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int index) {
        if (fragment.getCurrentTab() == index) {
            fragment.scrollToTop(index);
        } else if (fragment.viewPager != null) {
            fragment.viewPager.setCurrentItem(index);
        }
    }
}
