package com.torbedor.iReader.ui.view.widget.editor.emot;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws a picture emoticon in place of its source text, size x size pixels (the line height when
 * no size is set); until its picture is loaded the text itself is drawn.
 */
public class EmotImageSpan extends ReplacementSpan {
    public final String src;
    private int size = -1;
    private Drawable drawable;

    public EmotImageSpan(String src) {
        this.src = src;
    }

    public String getSource() {
        return src;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    private int sizeFor(Paint paint) {
        return size > 0 ? size : (int) Math.ceil(paint.getFontMetrics().descent - paint.getFontMetrics().ascent);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (drawable == null) {
            return (int) Math.ceil(paint.measureText(text, start, end));
        }
        return sizeFor(paint);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (drawable == null) {
            canvas.drawText(text, start, end, x, y, paint);
            return;
        }
        int s = sizeFor(paint);
        int t = bottom - s;
        drawable.setBounds((int) x, t, (int) x + s, t + s);
        drawable.draw(canvas);
    }
}
