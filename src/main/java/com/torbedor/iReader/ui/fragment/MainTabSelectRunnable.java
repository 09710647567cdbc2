/*
 * Defers a tab switch: the index fixed at construction is passed to selectTab each time the
 * runnable runs, so the switch can be posted for later.
 */
package com.torbedor.iReader.ui.fragment;

class MainTabSelectRunnable implements Runnable {

    private final MainTabFragment fragment;
    private final int tabIndex;

    MainTabSelectRunnable(MainTabFragment fragment, int tabIndex) {
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        this.fragment.selectTab(this.tabIndex);
    }

}
