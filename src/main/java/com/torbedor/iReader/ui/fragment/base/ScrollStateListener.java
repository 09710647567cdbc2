package com.torbedor.iReader.ui.fragment.base;

import android.view.View;

import anim.ValueAnimation;

/**
 * Ends a slide of the top layer: a layer slid off the container is removed (its fragment closes),
 * one slid back stays, and dragging is allowed again.
 */
class ScrollStateListener implements ValueAnimation.Listener {
    final FragmentViewContainer container;

    ScrollStateListener(FragmentViewContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationStart(ValueAnimation animation) {
    }

    @Override
    public void onAnimationEnd(ValueAnimation animation, boolean finished) {
        if (container.coverListener != null) {
            container.coverListener.setAnimating(false);
        }
        container.canIntercept = true;
        if (finished && container.scrollEndX != 0 && container.getChildCount() > 1) {
            View top = container.getChildAt(container.getChildCount() - 1);
            container.removeViewInLayout(top);
            container.requestLayout();
        }
        container.shadowEnabled = true;
    }
}
