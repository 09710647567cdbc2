/*
 * Lets reset() run notifyDisplayed on the app's current handler rather than the calling thread.
 */
package com.torbedor.iReader.sign;

class NotifyDisplayedRunnable implements Runnable {
    final SignController controller;

    NotifyDisplayedRunnable(SignController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.notifyDisplayed();
    }
}
