/*
 * Runnable that drops the cached sign data, saves null in its place, reports code 7 to any
 * callback, then calls refreshDigestIfNeeded(true).
 */
package com.torbedor.iReader.sign;

class SignResetTask implements Runnable {
    final SignController manager;

    SignResetTask(SignController controller) {
        this.manager = controller;
    }

    @Override
    public void run() {
        SignHelper.logMessage("到第二天了");
        manager.signData = null;
        manager.saveSignToPrefs(null);
        if (manager.callback != null) {
            manager.callback.onSignResult(7);
        }
        manager.refreshDigestIfNeeded(true);
    }
}
