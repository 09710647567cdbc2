/*
 * Copies each frame's animated value into the owner's scaleValue and requests a redraw; the
 * animator must produce Float values for the cast.
 */
package com.torbedor.iReader.ui.view.widget;

import android.animation.ValueAnimator;

class SmoothCheckBoxScaleListener implements ValueAnimator.AnimatorUpdateListener {

    final SmoothCheckBox owner;

    SmoothCheckBoxScaleListener(SmoothCheckBox smoothCheckBox) {
        owner = smoothCheckBox;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.scaleValue = (Float) animation.getAnimatedValue();
        owner.postInvalidate();
    }
}
