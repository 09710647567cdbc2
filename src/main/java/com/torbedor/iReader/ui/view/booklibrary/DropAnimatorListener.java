package com.torbedor.iReader.ui.view.booklibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The settle of a released view: the grid counts as dropping while it runs; at its end the
 * channel moves in the adapter, the selection follows it and the drag ends (the drag listener
 * hears the drop and redraws).
 */
class DropAnimatorListener extends AnimatorListenerAdapter {
    final DraggableGridView grid;

    DropAnimatorListener(DraggableGridView grid) {
        this.grid = grid;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        grid.dropping = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        grid.getAdapter().moveChannel(grid.pressedPosition, grid.lastPosition);
        grid.reorderAdapter(grid.pressedPosition, grid.lastPosition);
        grid.setHolePosition(-1);
        grid.endDrag();
        grid.dragView = null;
    }
}
