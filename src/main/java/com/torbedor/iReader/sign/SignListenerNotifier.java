/*
 * Runnable that passes its stored result code to the controller's callback, if one is set when it
 * runs.
 */
package com.torbedor.iReader.sign;

class SignListenerNotifier implements Runnable {
    final SignController manager;
    final int code;

    SignListenerNotifier(SignController controller, int result) {
        this.manager = controller;
        this.code = result;
    }

    @Override
    public void run() {
        if (manager.callback != null) {
            manager.callback.onSignResult(code);
        }
    }
}
