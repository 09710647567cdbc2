package com.torbedor.iReader.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small view jobs: the soft keyboard and one line of text in a box.
 */
public class UiUtil {

    public static void hideVirtualKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Draws text in bounds by gravity (horizontal part), centred vertically, shifted by dy. */
    public static void drawTextLine(Canvas canvas, String text, RectF bounds, int gravity, Paint paint, float dy) {
        if (text == null) {
            return;
        }
        float width = paint.measureText(text);
        float x;
        int h = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (h == Gravity.LEFT) {
            x = bounds.left;
        } else if (h == Gravity.RIGHT) {
            x = bounds.right - width;
        } else {
            x = bounds.centerX() - width / 2;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = bounds.centerY() - (fm.ascent + fm.descent) / 2 + dy;
        canvas.drawText(text, x, y, paint);
    }
}
