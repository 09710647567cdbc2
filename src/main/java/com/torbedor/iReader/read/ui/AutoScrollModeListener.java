package com.torbedor.iReader.read.ui;

import android.content.SharedPreferences;
import android.view.View;
import com.torbedor.iReader.ui.window.WindowAutoScroll;

/**
 * The bar's page-type text switches the scroll mode between 0 (the default) and 1. The mode is
 * stored as "AutoScrollMode" in the ReadSetting preferences that showAutoScroll reads.
 */
class AutoScrollModeListener implements View.OnClickListener {

    final BookBrowserFragment fragment;
    final SharedPreferences prefs;
    final WindowAutoScroll window;

    AutoScrollModeListener(BookBrowserFragment fragment, SharedPreferences prefs, WindowAutoScroll window) {
        this.fragment = fragment;
        this.prefs = prefs;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        int mode = prefs.getInt("AutoScrollMode", 0) == 0 ? 1 : 0;
        prefs.edit().putInt("AutoScrollMode", mode).apply();
        fragment.layoutCore.setConfigScrollMode(mode);
        window.setAotoScrollText(mode);
    }
}
