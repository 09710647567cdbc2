/*
 * Callback for keyboard panel height changes and keyboard visibility changes.
 */
package com.wellatro.customwidgets.dialogframent.keyboardpanelswitch;

public interface OnKeyboardChangeListener {

    void onPanelHeightChange(int panelHeight);

    void onVisibilityChange(boolean keyboardVisible);

}
