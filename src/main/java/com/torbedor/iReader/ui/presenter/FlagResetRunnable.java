package com.torbedor.iReader.ui.presenter;

/**
 * Sets the presenter's static flag after a delay.
 */
class FlagResetRunnable implements Runnable {
    final JavascriptCommandRunnable commandRunnable;

    FlagResetRunnable(JavascriptCommandRunnable commandRunnable) {
        this.commandRunnable = commandRunnable;
    }

    @Override
    public void run() {
        // This only ever sets the flag to true; nothing here clears it.
        BookFeePresenter.sOrderCacheReady = true;
    }
}
