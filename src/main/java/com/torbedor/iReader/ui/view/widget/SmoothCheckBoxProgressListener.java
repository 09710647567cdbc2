/*
 * Each frame stores the animator's value in progressValue, sets currentColor by blending
 * colorStart and colorEnd with ratio 1 minus that value, and requests a redraw. The animator must
 * produce Float values for the cast.
 */
package com.torbedor.iReader.ui.view.widget;

import android.animation.ValueAnimator;

class SmoothCheckBoxProgressListener implements ValueAnimator.AnimatorUpdateListener {

    final SmoothCheckBox owner;

    SmoothCheckBoxProgressListener(SmoothCheckBox smoothCheckBox) {
        owner = smoothCheckBox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.progressValue = (Float) animation.getAnimatedValue();
        owner.currentColor = SmoothCheckBox.blendColor(owner.colorStart, owner.colorEnd, 1.0f - owner.progressValue);
        owner.postInvalidate();
    }
}
