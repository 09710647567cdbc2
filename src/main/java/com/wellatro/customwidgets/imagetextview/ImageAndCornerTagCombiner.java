/*
 * Wraps an image and a corner tag in one FrameLayout. The container takes over the image's layout
 * params, the image fills it, and the tag sits at the bottom-right corner. The container is
 * created on the first call and emptied on later calls. getImageViewContainer returns null until
 * combine has run.
 */
package com.wellatro.customwidgets.imagetextview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

class ImageAndCornerTagCombiner {

    private FrameLayout imageViewContainer;

    @SuppressWarnings("SuspiciousNameCombination")
    void combine(ImageView imageView, ImageView imageCornerTag) {
        if (imageViewContainer == null) {
            imageViewContainer = new FrameLayout(imageView.getContext());
        } else {
            imageViewContainer.removeAllViews();
        }
        imageViewContainer.setLayoutParams(imageView.getLayoutParams());

        // The cast requires the image's params to be MarginLayoutParams, so its margins carry over
        // to the frame params built here.
        FrameLayout.LayoutParams imageViewLp = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) imageView.getLayoutParams());
        imageViewLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        imageViewLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        imageViewContainer.addView(imageView, imageViewLp);

        FrameLayout.LayoutParams imageCornerTagLp = new FrameLayout.LayoutParams(imageCornerTag.getLayoutParams());
        imageCornerTagLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageCornerTag.setLayoutParams(imageCornerTagLp);
        imageViewContainer.addView(imageCornerTag, imageCornerTagLp);
    }

    View getImageViewContainer() {
        return imageViewContainer;
    }
}
