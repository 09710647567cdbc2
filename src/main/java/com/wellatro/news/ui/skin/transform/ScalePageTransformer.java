/*
 * Scales each ViewPager page by its distance from the page centred inside the pager's padding. The
 * centred page keeps full size, and a page one width away shrinks to 0.8, pivoting on the edge
 * that faces the centre.
 */
package com.wellatro.news.ui.skin.transform;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static final float SCALE_MAX = 0.8f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        ViewPager viewPager = (ViewPager) page.getParent();
        // The left padding as a fraction of the content width shifts position so that realPos is 0
        // at the padded slot. For example, width 1000 with padding 100 on each side gives an
        // offset of 100/800 = 0.125. realPos -1 then gives scale 1 + 0.2 × -1 = 0.8.
        float realPos = position - (viewPager.getPaddingLeft() /
                (float) (viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight()));
        float scale;
        if (realPos < 0) {
            scale = 1f + (1f - SCALE_MAX) * realPos;
            page.setPivotX(page.getWidth());
        } else {
            scale = 1f + (SCALE_MAX - 1f) * realPos;
            page.setPivotX(0);
        }
        page.setPivotY((float) (page.getHeight() * 0.5));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
