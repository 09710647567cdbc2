/*
 * Visibility helpers that accept null views, fade wrappers around AnimationUtil, and a check of
 * whether a view is actually on screen.
 */
package com.wellatro.video;

import android.graphics.Rect;
import android.view.View;

import com.wellatro.news.util.AnimationUtil;

public class ViewUtils {
    public static void doGoneView(View v) {
        if (v != null) {
            // Skips setVisibility when the view is already in the target state. The same applies
            // in the other two setters.
            if (v.getVisibility() == View.GONE) {
                return;
            }
            v.setVisibility(View.GONE);
        }
    }

    public static void doInvisibleView(View v) {
        if (v != null) {
            if (v.getVisibility() == View.INVISIBLE) {
                return;
            }
            v.setVisibility(View.INVISIBLE);
        }
    }

    public static void doShowView(View v) {
        if (v != null) {
            if (v.getVisibility() == View.VISIBLE) {
                return;
            }
            v.setVisibility(View.VISIBLE);
        }
    }

    public static void doFadeInAnimation(View view) {
        AnimationUtil.doFadeInAnimation(view);
    }

    public static void doFadeOutAnimation(View view) {
        // Fading out delegates to the invisible variant, not a gone one.
        AnimationUtil.doFadeInvisibleAnimation(view);
    }

    public static boolean isViewShown(View v) {
        if (v == null) {
            return false;
        }
        
        Rect rect = new Rect();
        // True when some part of the view is not clipped. A View parent must also be shown, while
        // a view whose parent is not a View relies on this alone.
        boolean localVisible = v.getLocalVisibleRect(rect);

        if (v.getParent() instanceof View) {
            View parent = (View) v.getParent();
            return localVisible && parent.isShown();
        }

        return localVisible;
    }
}
