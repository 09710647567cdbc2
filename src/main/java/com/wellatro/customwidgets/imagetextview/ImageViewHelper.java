/*
 * Configures an image view's scale type, size, margins and drawable, and reapplies them when the
 * view or theme changes. If a theme attribute is given (anything but -1), the drawable is resolved
 * from it against the current theme; otherwise the stored drawable is used. setTheme resolves the
 * drawable again. replaceImageView reruns the full setup on the new view, while the size setters
 * change only width and height on the view's existing params.
 */
package com.wellatro.customwidgets.imagetextview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.ViewGroup;
import android.widget.ImageView;

class ImageViewHelper {

    private ImageView imageView;
    private ImageView.ScaleType imageScaleType;
    private int imageWidth;
    private int imageHeight;
    private final int marginRight;
    private final int marginBottom;
    private final Context context;
    /**
     * -1 means no theme attribute, and the stored drawable is used instead.
     */
    private final int attr_imageDrawable;
    private Resources.Theme theme;
    private Drawable imageDrawable;

    public ImageViewHelper(ImageView imageView, ImageView.ScaleType scaleType, int imageWidth, int imageHeight, int marginRight, int marginBottom, Drawable imageDrawable, int attr_imageDrawable) {
        this.context = imageView.getContext();
        this.imageView = imageView;
        this.imageScaleType = scaleType;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        this.imageDrawable = imageDrawable;
        this.attr_imageDrawable = attr_imageDrawable;

        this.theme = context.getTheme();

        initImageView();
    }

    private void initImageView() {
        imageView.setScaleType(imageScaleType);
        setImageDrawable();
        // New params replace any the view had, so its size and its right and bottom margins come
        // only from this helper's fields.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(imageWidth, imageHeight);
        lp.rightMargin = marginRight;
        lp.bottomMargin = marginBottom;
        imageView.setLayoutParams(lp);
    }

    void setTheme(Resources.Theme theme) {
        this.theme = theme;
        setImageDrawable();
    }

    private void setImageDrawable() {
        if (attr_imageDrawable != -1) {
            // If an attribute is set but the theme is null, nothing is applied; the stored
            // drawable is not used as a fallback.
            if (theme != null) {
                int[] attrs = {attr_imageDrawable};
                TypedArray ta = theme.obtainStyledAttributes(attrs);
                final Drawable drawable = ta.getDrawable(0);
                // If the attribute does not resolve to a drawable, the view keeps the image it
                // already shows.
                if (drawable != null) {
                    imageView.setImageDrawable(drawable);
                }
                // The TypedArray is recycled after the single read.
                ta.recycle();
            }
        } else if (this.imageDrawable != null) {
            imageView.setImageDrawable(this.imageDrawable);
        }
    }

    void replaceImageView(ImageView imageView) {
        this.imageView = imageView;
        initImageView();
    }

    ImageView getImageView() {
        return imageView;
    }

    void setImageScaleType(ImageView.ScaleType scaleType) {
        this.imageScaleType = scaleType;
        imageView.setScaleType(imageScaleType);
    }

    void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
        updateImageLayoutParams();
    }

    void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
        updateImageLayoutParams();
    }

    private void updateImageLayoutParams() {
        // The existing params are reused so the margins set in initImageView survive a size
        // change.
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageHeight;
        imageView.setLayoutParams(lp);
    }

    void setImageResource(@DrawableRes int imageResource) {
        // Stored so a later setTheme reapplies it when no attribute is set; when an attribute is
        // set, setTheme replaces it with the themed drawable.
        imageDrawable = context.getResources().getDrawable(imageResource);
        imageView.setImageDrawable(imageDrawable);
    }

    void setImageDrawable(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
        this.imageView.setImageDrawable(imageDrawable);
    }
}
