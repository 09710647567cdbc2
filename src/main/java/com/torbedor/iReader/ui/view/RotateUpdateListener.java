/*
 * Update listener that turns the layout's rotating view by the animation's animated fraction of a
 * full turn, so 0.25 gives 90 degrees; it does nothing while that view is null.
 */
package com.torbedor.iReader.ui.view;

import android.animation.ValueAnimator;

class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BookBrowserAudioLayout layout;

    RotateUpdateListener(BookBrowserAudioLayout l) {
        layout = l;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (layout.rotatingView == null) {
            return;
        }

        float progress = animation.getAnimatedFraction();
        layout.rotatingView.setRotation(progress * 360f);
    }
}
