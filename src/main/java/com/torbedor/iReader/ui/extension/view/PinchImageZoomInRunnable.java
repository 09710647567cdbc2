/*
 * Starts an animated zoom on a PinchImageView that moves the image from its current offset and
 * scale toward centerX, centerY and mStartingScale, reusing the view's shared bookAnimation with
 * type 2.
 */
package com.torbedor.iReader.ui.extension.view;

class PinchImageZoomInRunnable implements Runnable{
    final PinchImageView pinchImageView;

    PinchImageZoomInRunnable(PinchImageView pinchImageView) {
        this.pinchImageView = pinchImageView;
    }

    @Override
    public void run() {
        pinchImageView.touchMode = 0;
        pinchImageView.bookAnimation.resetDate();
        pinchImageView.bookAnimation.setAnimationType(2);
        // Each from value is taken from the image's current state, so the animation starts where
        // the image is now instead of jumping.
        pinchImageView.animFromX = pinchImageView.offsetX;
        pinchImageView.animToX = pinchImageView.centerX;
        pinchImageView.animFromY = pinchImageView.offsetY;
        pinchImageView.animToY = pinchImageView.centerY;
        pinchImageView.animFromScale = pinchImageView.mScaleAdjust;
        // The animation ends at mStartingScale, so mScaleAdjust is its starting point.
        pinchImageView.animToScale = pinchImageView.mStartingScale;
        pinchImageView.startAnimation(pinchImageView.bookAnimation);
    }
}
