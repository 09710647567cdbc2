package com.torbedor.iReader.ui.extension.view;

class PinchImageZoomOutRunnable implements Runnable{
    final PinchImageView pinchImageView;

    PinchImageZoomOutRunnable(PinchImageView pinchImageView) {
        this.pinchImageView = pinchImageView;
    }

    @Override
    public void run() {
        pinchImageView.touchMode = 0;
        pinchImageView.sizeAnimation.resetDate();
        pinchImageView.sizeAnimation.setAnimationType(3);
        pinchImageView.animStartX = pinchImageView.currentX;
        pinchImageView.animEndX = pinchImageView.targetX;
        pinchImageView.animStartY = pinchImageView.currentY;
        pinchImageView.animEndY = pinchImageView.targetY;
        pinchImageView.animStartScale = pinchImageView.mScaleAdjust;
        pinchImageView.animEndScale = pinchImageView.targetScale;
        pinchImageView.startAnimation(pinchImageView.sizeAnimation);
    }
}
