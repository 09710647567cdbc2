/*
 * Animator listener that keeps the MultiShapeView's isAnimating flag in step with an animation and
 * removes the view's background drawable when the animation ends or is cancelled.
 */
package com.torbedor.iReader.ui.view;

import android.animation.Animator;

class ShapeAnimatorListener implements Animator.AnimatorListener {
    final MultiShapeView shapeView;

    ShapeAnimatorListener(MultiShapeView v) {
        shapeView = v;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        shapeView.isAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        shapeView.isAnimating = false;
        shapeView.setBackgroundDrawable(null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        shapeView.isAnimating = false;
        // On cancel the progress jumps to 1 and the view is redrawn, so it shows the final frame
        // instead of the point where the animation stopped.
        shapeView.animationProgress = 1;
        shapeView.setBackgroundDrawable(null);
        shapeView.invalidate();
    }

}
