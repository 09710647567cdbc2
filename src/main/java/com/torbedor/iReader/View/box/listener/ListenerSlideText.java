package com.torbedor.iReader.View.box.listener;

import android.view.View;

/** A click on a menu entry; the view's tag holds the entry's Aliquot. */
public interface ListenerSlideText {
    void onSlideClick(View view);
}
