package com.torbedor.iReader.bookshelf.ui;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

/** The name strip drawn under a folder on the shelf. */
public class ShelfItemLabel {

    /** The strip's height, in pixels. */
    public static final int HEIGHT = Math.round(24 * Resources.getSystem().getDisplayMetrics().density);

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private String name = "";

    public ShelfItemLabel() {
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(13 * Resources.getSystem().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getName() {
        return name;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
    }

    public void draw(Canvas canvas) {
        if (bounds.isEmpty() || name.length() == 0) {
            return;
        }
        CharSequence shown = TextUtils.ellipsize(name, paint, bounds.width(), TextUtils.TruncateAt.END);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = bounds.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(shown, 0, shown.length(), bounds.centerX(), y, paint);
    }
}
