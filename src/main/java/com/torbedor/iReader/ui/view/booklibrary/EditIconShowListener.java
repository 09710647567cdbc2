package com.torbedor.iReader.ui.view.booklibrary;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

/**
 * The show/hide run of a channel's edit icon: the grid is animating while it runs; leaving edit
 * mode, the shrunk icon is hidden at the end.
 */
class EditIconShowListener extends AnimatorListenerAdapter {
    final DraggableGridView gridView;
    final ImageView editIcon;
    final int position;

    EditIconShowListener(DraggableGridView gridView, ImageView editIcon, int position) {
        this.gridView = gridView;
        this.editIcon = editIcon;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        gridView.animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!gridView.editMode) {
            editIcon.setVisibility(View.GONE);
        }
        gridView.animating = false;
    }
}
