package com.torbedor.iReader.ui.window;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The popup listing the ideas (reader notes) of a passage, placed next to it like a WindowSite.
 * Its body grows or shrinks as the list loads, so a popup opened before any idea is listed comes
 * up without the scale animation (animate false): the size it would scale to is not final yet.
 */
@SuppressLint("ViewConstructor")
public class WindowIdea extends WindowSite {

    public WindowIdea(Context context, int x, int y, int width, int height) {
        this(context, x, y, width, height, true);
    }

    public WindowIdea(Context context, int x, int y, int width, int height, boolean animate) {
        super(context, x, y, width, height);
        if (animate) {
            enableAnimation();
        } else {
            disableAnimation();
        }
    }
}
