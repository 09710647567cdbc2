package com.torbedor.iReader.bookshelf.ui;

import android.view.View;

/**
 * Callback contract for item actions, with state constants for none and select.
 */
public interface ItemActionCallback {

    int MODE_NONE = 0;

    int MODE_SELECT = 1;

    void onItemAction(View view, int state);
}
