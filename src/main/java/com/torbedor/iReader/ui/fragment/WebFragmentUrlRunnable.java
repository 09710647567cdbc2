/*
 * Defers loading one URL: the address fixed at construction is passed to the WebFragment's
 * loadPage each time this runs.
 */
package com.torbedor.iReader.ui.fragment;

class WebFragmentUrlRunnable implements Runnable {

    private final WebFragment fragment;
    private final String url;

    WebFragmentUrlRunnable(WebFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void run() {
        this.fragment.loadPage(this.url);
    }

}
