package com.torbedor.iReader.ui.view.widget.dialog;

/**
 * Receives the buttons of a dialog's default footer. Event codes: 11 the right (confirm) button,
 * 12 the left (cancel) button, 13 the centre button or a cancel by back, 1 the header's close
 * button. obj is the object handed to the footer when it was built.
 */
public interface IDefaultFooterListener {
    void onEvent(int what, Object obj);
}
