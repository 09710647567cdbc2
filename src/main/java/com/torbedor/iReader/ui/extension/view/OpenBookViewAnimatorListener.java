/*
 * Turns each animator frame into the OpenBookView's progress value and requests a redraw, so
 * onDraw can paint the current state.
 */
package com.torbedor.iReader.ui.extension.view;

import android.animation.ValueAnimator;

class OpenBookViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener{
    final OpenBookView openBookView;

    OpenBookViewAnimatorListener(OpenBookView openBookView) {
        this.openBookView = openBookView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (openBookView.opening)
        {
            openBookView.progress = (Float) animation.getAnimatedValue();
        }
        else
        {
            // Closing plays the same animated value in reverse, so an animated value of 0.25 gives
            // a progress of 0.75.
            openBookView.progress = 1 - (Float) animation.getAnimatedValue();
        }
        openBookView.postInvalidate();
    }
}
