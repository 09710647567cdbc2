package com.torbedor.iReader.ui.view;

import android.animation.ValueAnimator;

/** Slides the floating child back out (progress toward 0), posted with a delay by setShown(false). */
class FloatHideRunnable implements Runnable {
    final FloatViewGroup group;

    FloatHideRunnable(FloatViewGroup g) {
        group = g;
    }

    @Override
    public void run() {
        if (group.animator != null && group.animator.isRunning()) {
            group.animator.cancel();
        }
        if (group.progress == 0) {
            return;
        }
        if (group.animator == null) {
            group.animator = ValueAnimator.ofFloat(group.progress, 0);
        } else {
            group.animator.setFloatValues(group.progress, 0);
        }
        // The time left scales with the distance, as when showing.
        group.animator.setDuration((long) (FloatViewGroup.ANIM_DURATION * group.progress));
        group.animator.removeAllUpdateListeners();
        group.animator.addUpdateListener(new FloatAnimatorUpdateListener(group));
        group.animator.start();
    }
}
