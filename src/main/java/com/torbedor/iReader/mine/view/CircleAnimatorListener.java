/*
 * Copies each animator frame's fraction into CircleImageView.animationFraction and calls
 * postInvalidate, which works off the UI thread, to trigger a redraw.
 */
package com.torbedor.iReader.mine.view;

import android.animation.ValueAnimator;

class CircleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final CircleImageView view;

    CircleAnimatorListener(CircleImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.animationFraction = animation.getAnimatedFraction();
        view.postInvalidate();
    }
}
