package com.torbedor.iReader.ui.window;

/**
 * Clicks on the title bar of a WindowMenu_Bar: the window's id, the bar item's id (1 back, 4
 * more, 6 package order), an extra value and the title bar's height.
 */
public interface ListenerMenuBar {
    void onMenuBar(int windowId, int barId, int extra, int titleBarHeight);
}
