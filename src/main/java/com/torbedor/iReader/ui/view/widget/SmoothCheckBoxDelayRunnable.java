/*
 * When run, marks the owning SmoothCheckBox's tick as ready and requests a redraw through
 * postInvalidate.
 */
package com.torbedor.iReader.ui.view.widget;

class SmoothCheckBoxDelayRunnable implements Runnable {

    final SmoothCheckBox owner;

    SmoothCheckBoxDelayRunnable(SmoothCheckBox smoothCheckBox) {
        owner = smoothCheckBox;
    }

    @Override
    public void run() {
        owner.tickReady = true;
        owner.postInvalidate();
    }
}
