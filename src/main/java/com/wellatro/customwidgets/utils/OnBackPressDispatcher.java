/*
 * Lets a listener subscribe to and unsubscribe from back-press events.
 */
package com.wellatro.customwidgets.utils;

public interface OnBackPressDispatcher {
    void addOnBackPressListener(OnBackPressListener listener);

    void removeOnBackPressListener(OnBackPressListener listener);
}
