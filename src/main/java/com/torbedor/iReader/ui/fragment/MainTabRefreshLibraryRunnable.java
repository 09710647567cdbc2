/*
 * When run, refreshes the data of the fragment in tab slot 1, but only when that slot exists and
 * holds a BookLibraryFragment. In every other case it does nothing.
 */
package com.torbedor.iReader.ui.fragment;

class MainTabRefreshLibraryRunnable implements Runnable {

    private final MainTabFragment fragment;

    MainTabRefreshLibraryRunnable(MainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.tabItems[1] != null
                && fragment.tabItems[1].fragment != null
                && fragment.tabItems[1].fragment instanceof BookLibraryFragment) {
            ((BookLibraryFragment) fragment.tabItems[1].fragment).refreshData();
        }
    }

}
