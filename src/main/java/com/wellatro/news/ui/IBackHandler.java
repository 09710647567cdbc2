package com.wellatro.news.ui;

import android.support.v4.app.Fragment;

/**
 * Lets a host be told which fragment is the one currently displayed.
 */
public interface IBackHandler {
    /**
     * Set the Fragment which needs to be displayed
     */
    void setSelectedFragment(Fragment selectedFragment);
}
