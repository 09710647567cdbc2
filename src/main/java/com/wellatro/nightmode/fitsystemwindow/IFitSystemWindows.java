package com.wellatro.nightmode.fitsystemwindow;

/**
 * A layout that reports the window insets it fits to a listener.
 */
public interface IFitSystemWindows {
    void setOnFitSystemWindowsListener(OnFitSystemWindowsListener listener);
}
