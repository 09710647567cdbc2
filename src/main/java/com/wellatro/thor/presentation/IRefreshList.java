/*
 * List widget contract that turns off over-scroll, scrolls to the top and exposes its Android
 * View.
 */
package com.wellatro.thor.presentation;

import android.view.View;

public interface IRefreshList {

    void disableOverScroll();
    void scrollToTop();
    View getView();
}
