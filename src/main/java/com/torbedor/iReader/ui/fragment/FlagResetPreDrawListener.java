/*
 * One-shot pre-draw hook. On the next pre-draw pass it unregisters itself from the observer it was
 * given, then posts a FlagResetRunnable that clears the owner content's skipDraw flag 20 ms later.
 */
package com.torbedor.iReader.ui.fragment;

import android.view.ViewTreeObserver;

class FlagResetPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final WeChatPay weChatPay;
    final ViewTreeObserver observer;

    FlagResetPreDrawListener(WeChatPay weChatPay, ViewTreeObserver viewTreeObserver) {
        this.weChatPay = weChatPay;
        this.observer = viewTreeObserver;
    }

    @Override
    public boolean onPreDraw() {
        // Removed before anything else so it fires only once; returning true lets the current
        // frame draw.
        this.observer.removeOnPreDrawListener(this);
        this.weChatPay.owner.content.getHandler().postDelayed(new FlagResetRunnable(this), 20);
        return true;
    }
}
