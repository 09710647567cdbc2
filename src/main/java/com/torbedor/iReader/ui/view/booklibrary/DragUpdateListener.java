package com.torbedor.iReader.ui.view.booklibrary;

import android.animation.ValueAnimator;

/** Moves the released view from where it was let go into its slot, scaling it back to 1. */
class DragUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DraggableGridView grid;
    final float fromY;
    final int[] slot;
    final float fromX;
    final float fromScaleX;
    final float fromScaleY;

    DragUpdateListener(DraggableGridView grid, float fromY, int[] slot, float fromX, float fromScaleX, float fromScaleY) {
        this.grid = grid;
        this.fromY = fromY;
        this.slot = slot;
        this.fromX = fromX;
        this.fromScaleX = fromScaleX;
        this.fromScaleY = fromScaleY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (grid.dragView == null) {
            return;
        }
        float f = animation.getAnimatedFraction();
        grid.dragView.setX(fromX + (slot[0] - fromX) * f);
        grid.dragView.setY(fromY + (slot[1] - fromY) * f);
        grid.dragView.setScaleX(fromScaleX + (1 - fromScaleX) * f);
        grid.dragView.setScaleY(fromScaleY + (1 - fromScaleY) * f);
    }
}
