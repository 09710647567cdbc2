/*
 * When run, this Runnable sets the PinchImageView's longPressPending flag back to false.
 */
package com.torbedor.iReader.ui.extension.view;

class PinchImageResetRunnable implements Runnable{
    final PinchImageView pinchImageView;

    PinchImageResetRunnable(PinchImageView pinchImageView) {
        this.pinchImageView = pinchImageView;
    }

    @Override
    public void run() {
        pinchImageView.longPressPending = false;
    }
}
