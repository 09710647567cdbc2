/*
 * Runnable posted by FlagResetPreDrawListener that sets skipDraw back to false on the owner
 * content view it reaches through that listener.
 */
package com.torbedor.iReader.ui.fragment;

class FlagResetRunnable implements Runnable {
    final FlagResetPreDrawListener listener;

    FlagResetRunnable(FlagResetPreDrawListener flagResetPreDrawListener) {
        this.listener = flagResetPreDrawListener;
    }

    @Override
    public void run() {
        this.listener.weChatPay.owner.content.skipDraw = false;
    }
}
