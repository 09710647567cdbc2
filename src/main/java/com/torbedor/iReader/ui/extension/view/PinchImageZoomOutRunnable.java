/*
 * Starts an animated zoom on a PinchImageView back from the current offset and scale to startX,
 * startY and initialScale, reusing the shared bookAnimation with type 3.
 */
package com.torbedor.iReader.ui.extension.view;

class PinchImageZoomOutRunnable implements Runnable{
    final PinchImageView pinchImageView;

    PinchImageZoomOutRunnable(PinchImageView pinchImageView) {
        this.pinchImageView = pinchImageView;
    }

    @Override
    public void run() {
        pinchImageView.touchMode = 0;
        pinchImageView.bookAnimation.resetDate();
        pinchImageView.bookAnimation.setAnimationType(3);
        // The start values are the current offset, so the image moves smoothly from where it sits
        // now.
        pinchImageView.animFromX = pinchImageView.offsetX;
        pinchImageView.animToX = pinchImageView.startX;
        pinchImageView.animFromY = pinchImageView.offsetY;
        pinchImageView.animToY = pinchImageView.startY;
        pinchImageView.animFromScale = pinchImageView.mScaleAdjust;
        // The animation ends at initialScale, so mScaleAdjust is its starting point.
        pinchImageView.animToScale = pinchImageView.initialScale;
        pinchImageView.startAnimation(pinchImageView.bookAnimation);
    }
}
