package com.wellatro.news.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Colour texts from the server, and drawables tinted to a colour.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /**
     * A colour text such as "#ff6600" or "ff6600" as a colour; the default when the text is none.
     */
    public static int getIntColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        String text = color.trim();
        if (!text.startsWith("#")) {
            text = "#" + text;
        }
        try {
            return Color.parseColor(text);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    public static Drawable tintDrawable(int drawableId, int color) {
        return tintDrawable(ResourceUtil.getDrawable(drawableId), ColorStateList.valueOf(color));
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        return tintDrawable(drawable, ColorStateList.valueOf(color));
    }

    /** A tinted copy of the drawable, leaving other users of the same drawable as they were. */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    /** Tints the compound drawables around a text. */
    public static void tintDrawables(TextView textView, int color) {
        Drawable[] drawables = textView.getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            drawables[i] = tintDrawable(drawables[i], color);
        }
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
