package com.torbedor.iReader.ui.view.widget;

import android.view.View;

/** A page scrolled by dx, dy pixels. */
public interface OnScrollChangedListener {
    void onScrollChanged(View view, int dx, int dy);
}
