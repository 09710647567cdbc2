package com.wellatro.customwidgets.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot highlighted.
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static final int DOT_DP = 6;

    private ViewPager viewPager;
    @DrawableRes
    private int indicatorBackground;
    @DrawableRes
    private int indicatorSelectedBackground;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorBackground(@DrawableRes int resId) {
        indicatorBackground = resId;
        updateDots();
    }

    public void setIndicatorSelectedBackground(@DrawableRes int resId) {
        indicatorSelectedBackground = resId;
        updateDots();
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        createDots();
    }

    private void createDots() {
        removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int size = (int) (DOT_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            addView(new View(getContext()), lp);
        }
        updateDots();
    }

    private void updateDots() {
        int current = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            int background = i == current ? indicatorSelectedBackground : indicatorBackground;
            if (background != 0) {
                getChildAt(i).setBackgroundResource(background);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (viewPager != null && viewPager.getAdapter() != null
                && getChildCount() != viewPager.getAdapter().getCount()) {
            createDots();
        } else {
            updateDots();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
