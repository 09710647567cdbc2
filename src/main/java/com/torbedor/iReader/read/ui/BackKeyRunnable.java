package com.torbedor.iReader.read.ui;

/**
 * Runs after back closed the reading menu in immersive mode: the navigation bar that the menu had
 * brought up is hidden again, unless another window is showing.
 */
class BackKeyRunnable implements Runnable {
    final BookBrowserFragment fragment;

    BackKeyRunnable(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() == null || fragment.mControl == null) {
            return;
        }
        fragment.hideNavigationBarIfIdle();
    }
}
