package com.torbedor.iReader.ui.view;

import android.animation.ValueAnimator;
import android.view.View;

/** Moves the library page's scrolled child to each scrollY the animator gives, up or down. */
class ScrollAnimateListener implements ValueAnimator.AnimatorUpdateListener {
    final LibraryFrameLayout layout;
    final View child;

    ScrollAnimateListener(LibraryFrameLayout layout, View child) {
        this.layout = layout;
        this.child = child;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        child.scrollTo(child.getScrollX(), (Integer) animation.getAnimatedValue());
    }
}
