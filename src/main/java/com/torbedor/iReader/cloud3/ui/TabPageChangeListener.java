package com.torbedor.iReader.cloud3.ui;

import android.support.v4.view.ViewPager;

/**
 * A new tab shows: the keyboard goes away and the tab's list is loaded (again).
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    private final CloudFragment fragment;

    TabPageChangeListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.hideSearchKeyboard();
        if (fragment.mPresenter != null) {
            fragment.mPresenter.reloadPage(position, fragment.getFilterType());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
