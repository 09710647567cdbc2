package com.torbedor.iReader.cloud3.ui;

/**
 * Once the search bar is open: its field takes the focus and the keyboard shows.
 */
class DelayedFocusSearchRunnable implements Runnable {
    private final CloudFragment fragment;

    DelayedFocusSearchRunnable(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null && fragment.isSearchVisible()) {
            fragment.showSearchKeyboard();
        }
    }
}
