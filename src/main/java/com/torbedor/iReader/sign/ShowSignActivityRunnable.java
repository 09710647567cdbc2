/*
 * Posted to the main-looper handler after activity data parses, it reports FLAG_SIGNED progress to
 * the view callback when one is set.
 */
package com.torbedor.iReader.sign;

class ShowSignActivityRunnable implements Runnable {
    final SignActivityListener listener;

    ShowSignActivityRunnable(SignActivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.controller.callback != null)
            listener.controller.callback.onProgress(SignViewCallback.FLAG_SIGNED);
    }
}
