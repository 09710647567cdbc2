package com.torbedor.iReader.tools;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.torbedor.iReader.app.IreaderApplication;

/**
 * The title bar and content backgrounds of the reader's screens.
 */
public class ThemeUtil {

    public static Drawable getTitleBarBackground() {
        return new ColorDrawable(IreaderApplication.getInstance().getResources().getColor(android.R.color.background_light));
    }

    public static Drawable getContentBackground() {
        return new ColorDrawable(IreaderApplication.getInstance().getResources().getColor(android.R.color.white));
    }
}
