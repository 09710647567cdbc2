/*
 * Lays out an image and a text container in a centered LinearLayout, which the constructor adds to
 * the given frame. Each setter stores its value and calls updatePosition. That method empties the
 * linear container and re-adds both views in the order the image position asks for. It then
 * rebuilds their params, turning the padding into a margin on the side of the image that faces the
 * text. Both views must already have layout params, because the new params are copied from them.
 */
package com.wellatro.customwidgets.imagetextview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

class ImagePositionHelper {

    private LinearLayout linearContainer;
    private View imageView;
    private ImagePosition imagePosition;
    private int imagePadding;
    /**
     * Fixed for the helper's lifetime; only the image view can be replaced.
     */
    private final View textContainer;

    ImagePositionHelper(FrameLayout container, View imageView, View textContainer, ImagePosition imagePosition, int imagePadding) {
        this.imageView = imageView;
        this.textContainer = textContainer;
        this.imagePosition = imagePosition;
        this.imagePadding = imagePadding;
        addLinearContainer(container);
        updatePosition();
    }

    private void addLinearContainer(FrameLayout container) {
        linearContainer = new LinearLayout(container.getContext());
        // Wrap-content and centered, so the pair stays as small as its content and sits in the
        // middle of the frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        container.addView(linearContainer, lp);
    }

    void replaceImageView(View imageView) {
        this.imageView = imageView;
        updatePosition();
    }

    void setImagePosition(ImagePosition imagePosition) {
        this.imagePosition = imagePosition;
        updatePosition();
    }

    void setImagePadding(int imagePadding) {
        this.imagePadding = imagePadding;
        updatePosition();
    }

    private void updatePosition() {
        // Removing both views first lets them be re-added in a new order. It also detaches a
        // replaced image view so it does not stay in the container.
        linearContainer.removeAllViews();

        // This constructor carries over only width and height, so any earlier gravity or margins
        // on either view are dropped and the image margins are set again below.
        LinearLayout.LayoutParams imageLp = new LinearLayout.LayoutParams(imageView.getLayoutParams());
        LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(textContainer.getLayoutParams());
        switch (imagePosition) {
            // Example with a padding of 8 and LEFT: a horizontal row of image then text, both
            // centered vertically, with an 8-pixel right margin on the image separating them.
            case LEFT:
                setOrientation(LinearLayout.HORIZONTAL);
                addView(imageView);
                addView(textContainer);
                imageLp.gravity = Gravity.CENTER_VERTICAL;
                textViewLp.gravity = Gravity.CENTER_VERTICAL;
                imageLp.topMargin = 0;
                imageLp.bottomMargin = 0;
                imageLp.rightMargin = imagePadding;
                imageLp.leftMargin = 0;
                break;
            case RIGHT:
                setOrientation(LinearLayout.HORIZONTAL);
                addView(textContainer);
                addView(imageView);
                imageLp.gravity = Gravity.CENTER_VERTICAL;
                textViewLp.gravity = Gravity.CENTER_VERTICAL;
                imageLp.topMargin = 0;
                imageLp.bottomMargin = 0;
                imageLp.rightMargin = 0;
                imageLp.leftMargin = imagePadding;
                break;
            case TOP:
                setOrientation(LinearLayout.VERTICAL);
                addView(imageView);
                addView(textContainer);
                imageLp.gravity = Gravity.CENTER_HORIZONTAL;
                textViewLp.gravity = Gravity.CENTER_HORIZONTAL;
                imageLp.topMargin = 0;
                imageLp.bottomMargin = imagePadding;
                imageLp.rightMargin = 0;
                imageLp.leftMargin = 0;
                break;
            case BOTTOM:
                setOrientation(LinearLayout.VERTICAL);
                addView(textContainer);
                addView(imageView);
                imageLp.gravity = Gravity.CENTER_HORIZONTAL;
                textViewLp.gravity = Gravity.CENTER_HORIZONTAL;
                imageLp.topMargin = imagePadding;
                imageLp.bottomMargin = 0;
                imageLp.rightMargin = 0;
                imageLp.leftMargin = 0;
                break;
            // Any value not listed above gets the same layout as LEFT.
            default:
                setOrientation(LinearLayout.HORIZONTAL);
                addView(imageView);
                addView(textContainer);
                imageLp.gravity = Gravity.CENTER_VERTICAL;
                textViewLp.gravity = Gravity.CENTER_VERTICAL;
                imageLp.topMargin = 0;
                imageLp.bottomMargin = 0;
                imageLp.rightMargin = imagePadding;
                imageLp.leftMargin = 0;
        }
        // The params are applied after both views are added, so the container lays them out with
        // the new gravity and margins.
        imageView.setLayoutParams(imageLp);
        textContainer.setLayoutParams(textViewLp);
    }

    private void setOrientation(int orientation) {
        linearContainer.setOrientation(orientation);
    }

    private void addView(View view) {
        linearContainer.addView(view);
    }
}
