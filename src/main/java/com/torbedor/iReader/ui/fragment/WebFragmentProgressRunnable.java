/*
 * Resets the WebFragment's progress helper when run, and does nothing while that helper is null.
 */
package com.torbedor.iReader.ui.fragment;

class WebFragmentProgressRunnable implements Runnable {

    private final WebFragment fragment;

    WebFragmentProgressRunnable(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.progressHelper != null) {
            this.fragment.progressHelper.reset();
        }
    }

}
