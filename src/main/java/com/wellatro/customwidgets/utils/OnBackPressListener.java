/*
 * Receives a back press; its boolean result goes back to the dispatcher.
 */
package com.wellatro.customwidgets.utils;

public interface OnBackPressListener {
    boolean onBackPressed();
}
