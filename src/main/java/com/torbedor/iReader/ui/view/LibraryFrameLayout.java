/*
 * Frame layout that animates the scroll of its second child between 0 and a requested position
 * over 200 ms, with a ScrollAnimateListener built with this view and that child receiving each
 * update. atTop records the direction of the last animation started. A repeated request in the
 * same direction is dropped while its animation runs, and a request in the other direction cancels
 * and replaces it.
 */
package com.torbedor.iReader.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 书架和书城FrameLayout
 */
public class LibraryFrameLayout extends FrameLayout {

    private ValueAnimator scrollAnimator;
    private static final int ANIM_DURATION = 200;

    private boolean atTop = true;

    public LibraryFrameLayout(Context context) {
        super(context);
    }

    public LibraryFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LibraryFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void animateScrollTo(int destY) {
        if (getChildCount() < 2) {
            return;
        }

        View child = getChildAt(1);
        if (child == null) {
            return;
        }

        // destY 0 means scroll back to the top, and it starts only if the child is actually
        // scrolled; any other value is treated as a move away from the top.
        if (destY == 0) {
            if (child.getScrollY() == 0) {
                return;
            }

            if (scrollAnimator != null && scrollAnimator.isRunning()) {
                if (atTop) {
                    return;
                } else {
                    scrollAnimator.cancel();
                }
            }

            atTop = true;

            // Starts from the child's current scroll, so a cancelled move away from the top
            // reverses from wherever it stopped.
            scrollAnimator = ValueAnimator.ofInt(child.getScrollY(), 0);
            scrollAnimator.addUpdateListener(new ScrollAnimateListener(this, child));
            scrollAnimator.setDuration(ANIM_DURATION);
            scrollAnimator.start();
            return;
        } else {
            // Starts only from the top, so a request for 300 while the child sits at 150 is
            // ignored.
            if (child.getScrollY() != 0) {
                return;
            }

            if (scrollAnimator != null && scrollAnimator.isRunning()) {
                if (!atTop) {
                    return;
                }
                scrollAnimator.cancel();
            }

            atTop = false;

            scrollAnimator = ValueAnimator.ofInt(child.getScrollY(), destY);
            scrollAnimator.addUpdateListener(new ScrollAnimateListener(this, child));
            scrollAnimator.setDuration(ANIM_DURATION);
            scrollAnimator.start();
            return;
        }
    }

    public boolean isScrollAtTop() {
        // Returns false, not true, when there is no second child.
        if (getChildCount() < 2) {
            return false;
        }

        View child = getChildAt(1);
        return child.getScrollY() == 0;
    }
}
