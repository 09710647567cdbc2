package com.torbedor.iReader.ui.view.booklibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** A view bumped out of the dragged view's way: the grid is animating until the last one settles. */
class ItemSettleListener extends AnimatorListenerAdapter {
    final DraggableGridView grid;
    final boolean isSettleView;

    ItemSettleListener(DraggableGridView grid, boolean isSettleView) {
        this.grid = grid;
        this.isSettleView = isSettleView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        grid.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (isSettleView) {
            grid.animating = false;
        }
    }
}
