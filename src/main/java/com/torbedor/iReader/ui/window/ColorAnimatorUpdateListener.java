package com.torbedor.iReader.ui.window;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Driven by k5Anim's updates, it starts each color button's entrance at quarter points of that
 * animation.
 */
class ColorAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final WindowReadHighlight highlight;
    final ObjectAnimator alphaAnimator, greenAnimator, blueAnimator, purpleAnimator;
    final boolean[] flags;

    ColorAnimatorUpdateListener(WindowReadHighlight outer, boolean[] flags, ObjectAnimator alphaAnim, ObjectAnimator greenAnim, ObjectAnimator blueAnim, ObjectAnimator purpleAnim) {
        highlight = outer;
        this.flags = flags;
        alphaAnimator = alphaAnim;
        greenAnimator = greenAnim;
        blueAnimator = blueAnim;
        purpleAnimator = purpleAnim;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        // The first frame starts orange, and green, blue and purple start once past 25%, 50% and
        // 75%. Every button whose point has been passed starts in the same frame, so a big jump
        // in fraction starts all of them at once.
        if (!flags[0]) {
            flags[0] = true;
            alphaAnimator.start();
            highlight.orangeButton.setVisibility(View.VISIBLE);
        }
        if (!flags[1] && fraction > 0.25f) {
            flags[1] = true;
            greenAnimator.start();
            highlight.greenButton.setVisibility(View.VISIBLE);
        }
        if (!flags[2] && fraction > 0.5f) {
            flags[2] = true;
            blueAnimator.start();
            highlight.blueButton.setVisibility(View.VISIBLE);
        }
        if (!flags[3] && fraction > 0.75f) {
            flags[3] = true;
            purpleAnimator.start();
            highlight.purpleButton.setVisibility(View.VISIBLE);
        }
    }
}
