package com.torbedor.iReader.ui.window;

/** Told when a window with the given id opens and when it has closed. */
public interface ListenerWindowStatus {
    void onOpened(int id);

    void onClosed(int id);
}
