package com.torbedor.iReader.ui.view.booklibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The background fade of a fixed channel: the grid is animating while it runs. */
class EditIconFadeListener extends AnimatorListenerAdapter {
    final DraggableGridView gridView;

    EditIconFadeListener(DraggableGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        gridView.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        gridView.animating = false;
    }
}
