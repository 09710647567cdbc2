package com.torbedor.iReader.read.ui;

import android.animation.ValueAnimator;
import android.view.View;
import com.torbedor.iReader.tools.LOG;
import java.lang.reflect.Method;

/**
 * Moves and resizes the idea popup's views together: view i goes from tops[i]/heights[i] to
 * finalTops[i]/finalHeights[i] as the animation runs, through View.setFrame (found by
 * reflection), or a plain layout when that was not found.
 */
class ViewAnimListener implements ValueAnimator.AnimatorUpdateListener {

    final BookBrowserFragment fragment;
    final View[] views;
    final int[] tops;
    final int[] finalTops;
    final int[] heights;
    final int[] finalHeights;
    final Method setFrame;

    ViewAnimListener(BookBrowserFragment fragment, View[] views, int[] tops, int[] finalTops, int[] heights,
                     int[] finalHeights, Method setFrame) {
        this.fragment = fragment;
        this.views = views;
        this.tops = tops;
        this.finalTops = finalTops;
        this.heights = heights;
        this.finalHeights = finalHeights;
        this.setFrame = setFrame;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            if (v == null) {
                continue;
            }
            int top = (int) (tops[i] + (finalTops[i] - tops[i]) * f);
            int bottom = top + (int) (heights[i] + (finalHeights[i] - heights[i]) * f);
            try {
                if (setFrame != null) {
                    setFrame.invoke(v, v.getLeft(), top, v.getRight(), bottom);
                } else {
                    v.layout(v.getLeft(), top, v.getRight(), bottom);
                }
            } catch (Exception e) {
                LOG.e(e);
            }
        }
    }
}
