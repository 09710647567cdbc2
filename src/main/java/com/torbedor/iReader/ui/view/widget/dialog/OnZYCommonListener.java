package com.torbedor.iReader.ui.view.widget.dialog;

/**
 * Told when the dialog's window is attached (event 1) and detached (event 2).
 */
public interface OnZYCommonListener {
    int EVENT_ATTACHED = 1;
    int EVENT_DETACHED = 2;

    void onCommonEvent(ZYDialog dialog, int event);
}
