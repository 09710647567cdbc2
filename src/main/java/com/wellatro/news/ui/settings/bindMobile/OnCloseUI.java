/*
 * Single-method callback for closing a UI, passed one boolean flag.
 */
package com.wellatro.news.ui.settings.bindMobile;

public interface OnCloseUI {
    void onCloseUI(boolean backPressed);
}
