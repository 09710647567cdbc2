package com.wellatro.customwidgets.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the pages beside the current one, so the current page stands out; with the pager
 * given, its padding is taken into account (pages that peek in from the sides).
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    private final ViewPager viewPager;

    public ScalePageTransformer() {
        this(null);
    }

    public ScalePageTransformer(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void transformPage(View page, float position) {
        if (viewPager != null) {
            int pageWidth = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
            if (pageWidth > 0) {
                position -= (float) viewPager.getPaddingLeft() / pageWidth;
            }
        }
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
