package com.torbedor.iReader.ui.view;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the floating child with the show/hide progress: at 1 it stands whole in its corner, at 0
 * it is slid ANIM_RATIO of its width out to the right.
 */
class FloatAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatViewGroup group;

    FloatAnimatorUpdateListener(FloatViewGroup g) {
        group = g;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        group.progress = (Float) animation.getAnimatedValue();
        if (group.getChildCount() == 1) {
            View child = group.getChildAt(0);
            child.setTranslationX(group.childWidth * FloatViewGroup.ANIM_RATIO * (1 - group.progress));
        }
    }
}
