/*
 * Copies each frame's animated fraction, 0 to 1, into the owning drawable and invalidates it, so
 * draw repaints with the new cross-fade alpha.
 */
package com.torbedor.iReader.ui.view.widget;

import android.animation.ValueAnimator;

class CircleFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final CircleCrossFadeDrawable owner;

    CircleFadeUpdateListener(CircleCrossFadeDrawable owner) {

        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.fraction = animation.getAnimatedFraction();
        owner.invalidateSelf();
    }
}
