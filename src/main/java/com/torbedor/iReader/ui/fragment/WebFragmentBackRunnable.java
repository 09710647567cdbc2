/*
 * Lets the WebFragment handle Back itself first. Only when onBackPress returns false is the
 * fragment closed without an exit animation.
 */
package com.torbedor.iReader.ui.fragment;

class WebFragmentBackRunnable implements Runnable {

    private final WebFragment fragment;

    WebFragmentBackRunnable(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!this.fragment.onBackPress()) {
            this.fragment.finishWithoutAnimation();
        }
    }

}
