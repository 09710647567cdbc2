/*
 * Links the scroll animation's lifecycle to the view's state. Start marks the view as animating.
 * End moves both lines back to their baselines, steps to the next text, restores full paint alpha
 * and redraws.
 */
package com.torbedor.iReader.sign;

import android.view.animation.Animation;

class AnimationStateListener implements Animation.AnimationListener {

    final AutoScrollTextView textView;

    AnimationStateListener(AutoScrollTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        textView.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // reset location
        textView.resetPositions();
        // advance to next text
        textView.advanceIndex();
        textView.resetAlpha();
        textView.animating = false;
        textView.invalidate();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
