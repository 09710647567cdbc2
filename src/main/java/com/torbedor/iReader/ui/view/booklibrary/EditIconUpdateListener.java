/*
 * Maps a 0-to-1 animator fraction onto an edit icon's scale and alpha, reading the grid's editMode
 * on every frame: in edit mode the icon is made visible and grows in, otherwise it shrinks and
 * fades out.
 */
package com.torbedor.iReader.ui.view.booklibrary;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

class EditIconUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DraggableGridView gridView;
    final ImageView editIcon;

    EditIconUpdateListener(DraggableGridView gridView, ImageView editIcon) {
        this.gridView = gridView;
        this.editIcon = editIcon;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float scaleRatio = (float) animation.getAnimatedValue();
        if (gridView.editMode) {
            editIcon.setVisibility(View.VISIBLE);
            editIcon.setScaleX(scaleRatio);
            editIcon.setScaleY(scaleRatio);
            editIcon.setAlpha(scaleRatio);
        } else if (!gridView.editMode) {
            // Visibility is not changed here; the icon ends at zero scale and alpha.
            editIcon.setScaleX(1 - scaleRatio);
            editIcon.setScaleY(1 - scaleRatio);
            editIcon.setAlpha(1 - scaleRatio);
        }
    }
}
