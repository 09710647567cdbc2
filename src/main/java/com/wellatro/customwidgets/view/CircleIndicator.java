package com.wellatro.customwidgets.view;

import android.content.Context;
import android.support.annotation.ColorInt;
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
    /** Dots for the pages offset..offset+count-1; a count below 0 follows the adapter. */
    private int count = -1;
    private int offset;
    @ColorInt
    private int indicatorBackground;
    @ColorInt
    private int indicatorSelectedBackground;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setIndicatorBackground(@ColorInt int color) {
        indicatorBackground = color;
        updateDots();
    }

    public void setIndicatorSelectedBackground(@ColorInt int color) {
        indicatorSelectedBackground = color;
        updateDots();
    }

    public void setViewPager(ViewPager viewPager) {
        setViewPager(viewPager, -1, 0);
    }

    /**
     * One dot for each of the count pages from offsetPos on; the dot of (current page - offsetPos)
     * is selected, wrapping round for pagers that loop.
     */
    public void setViewPager(ViewPager viewPager, int count, int offsetPos) {
        this.count = count;
        this.offset = offsetPos;
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        createDots();
    }

    private void createDots() {
        removeAllViews();
        int count = dotCount();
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
        int dots = getChildCount();
        int current = viewPager == null || dots == 0 ? 0 : ((viewPager.getCurrentItem() - offset) % dots + dots) % dots;
        for (int i = 0; i < getChildCount(); i++) {
            int background = i == current ? indicatorSelectedBackground : indicatorBackground;
            getChildAt(i).setBackgroundColor(background);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (getChildCount() != dotCount()) {
            createDots();
        } else {
            updateDots();
        }
    }

    private int dotCount() {
        if (count >= 0) {
            return count;
        }
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
