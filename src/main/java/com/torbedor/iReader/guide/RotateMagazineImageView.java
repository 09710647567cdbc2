/*
 * An ImageView that turns its image through 0 to 180 degrees around its center. expand and
 * collapse restart one 300 ms linear animation. That animation does not transform the view itself.
 * Each frame it writes a 0 to 1 fraction into rotation, read forward or backward depending on
 * expanded, and invalidates the view. onDraw then rotates the canvas by that fraction times 180.
 */
package com.torbedor.iReader.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;

public class RotateMagazineImageView extends ImageView {

    private MagazineRotateAnimation animation;
    private boolean expanded = false;
    /**
     * A fraction from 0 to 1, where 0 is upright and 1 is turned 180 degrees.
     */
    private float rotation;

    public RotateMagazineImageView(Context context) {
        super(context);
        initAnimation();
    }

    public RotateMagazineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation();
    }

    private void initAnimation() {
        animation = new MagazineRotateAnimation();
        animation.setDuration(300);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a rotation of 0.5 rotates the canvas 90 degrees about the view's center.
        canvas.rotate(rotation * 180, getWidth() / 2, getHeight() / 2);
        super.onDraw(canvas);
    }

    public void expand() {
        expanded = true;
        // Any running animation is cleared, so the new one starts from time zero. Calling collapse
        // partway through an expand makes the next frame jump to nearly 180 degrees, then turn
        // back.
        clearAnimation();
        startAnimation(animation);
    }

    public void collapse() {
        expanded = false;
        clearAnimation();
        startAnimation(animation);
    }

    private class MagazineRotateAnimation extends Animation {

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // A linear interpolator makes the rotation follow elapsed time evenly.
            setInterpolator(new LinearInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The expanded flag is read on every frame, so the direction follows the latest expand
            // or collapse call.
            rotation = expanded ? interpolatedTime : (1 - interpolatedTime);
            invalidate();
        }
    }
}
