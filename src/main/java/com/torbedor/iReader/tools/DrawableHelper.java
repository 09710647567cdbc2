package com.torbedor.iReader.tools;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A list row's background: clear, shaded while pressed.
 */
public class DrawableHelper {

    public static Drawable getItemBackground() {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x1A000000));
        d.addState(new int[]{}, new ColorDrawable(0x00000000));
        return d;
    }
}
