/*
 * Shrinks ViewPager pages as they move away from the centre, down to 0.8 at the edges. Position 0
 * keeps full size and positions ±0.5 both scale to 0.9. Pages at or beyond ±1 are not rescaled.
 */
package com.wellatro.news.ui.navibar.appfragments;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        final float MIN_SCALE = 0.8f;
        if (position <= 0 && position > -1.0f) {
            float scaleFactor3 = 1.0f + (1 - MIN_SCALE) * position;
            page.setScaleX(scaleFactor3);
            page.setScaleY(scaleFactor3);
        } else if (position < 1.0f && position >= 0) {
            float scaleFactor2 = 1.0f - (1 - MIN_SCALE) * position;
            page.setScaleX(scaleFactor2);
            page.setScaleY(scaleFactor2);
        }
    }
}
