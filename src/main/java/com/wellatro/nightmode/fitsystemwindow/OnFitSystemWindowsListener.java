package com.wellatro.nightmode.fitsystemwindow;

import android.graphics.Rect;

/**
 * Told the window insets a fitsSystemWindows layout receives, before the layout applies them.
 */
public interface OnFitSystemWindowsListener {
    void onFitSystemWindows(Rect insets);
}
