package com.torbedor.iReader.ui.extension.view;

class PinchImageZoomInRunnable implements Runnable{
    final PinchImageView pinchImageView;

    PinchImageZoomInRunnable(PinchImageView pinchImageView) {
        this.pinchImageView = pinchImageView;
    }

    @Override
    public void run() {
        pinchImageView.touchMode = 0;
        pinchImageView.sizeAnimation.resetDate();
        pinchImageView.sizeAnimation.setAnimationType(2);
        pinchImageView.animStartX = pinchImageView.currentX;
        pinchImageView.animEndX = pinchImageView.startingX;
        pinchImageView.animStartY = pinchImageView.currentY;
        pinchImageView.animEndY = pinchImageView.startingY;
        pinchImageView.animStartScale = pinchImageView.mScaleAdjust;
        pinchImageView.animEndScale = pinchImageView.mStartingScale;
        pinchImageView.startAnimation(pinchImageView.sizeAnimation);
    }
}
