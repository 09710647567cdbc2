/*
 * Draws a "add local book" tile: a translucent rectangle with centred label text, plus a small
 * right-angled triangle hanging below its bottom-right corner. setLayout stores the triangle size
 * and bottom gap and measures the text, and onBoundsChange turns those into a cached triangle path
 * and text origin. draw only paints the cached shapes. setLayout must therefore be called before
 * the bounds are set, or the triangle is degenerate and the text is centred using empty bounds.
 */
package com.torbedor.iReader.bookshelf.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.Util;

import app.reader.ThemeColors;

public class AddLocalBookDrawable extends BitmapDrawable {
    /**
     * Pixel sizes converted once from 5, 20 and 3 dp when the class loads, so the app context must
     * already exist by then.
     */
    public static final int PADDING_SMALL = Util.dipToPixel2(APP.getAppContext(), 5);
    public static final int PADDING_LARGE = Util.dipToPixel2(APP.getAppContext(), 20);
    public static final int PADDING_TINY = Util.dipToPixel2(APP.getAppContext(), 3);

    private Paint paint;
    private TextPaint textPaint;
    private Path trianglePath;

    private int triangleSize;
    private int bottomOffset;

    private String text;
    private Rect textBounds;
    private int textX;
    private int textY;

    public AddLocalBookDrawable() {
        initPaints();
    }

    public void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Fill colour for both the rectangle and the triangle: the content colour passed through
        // ThemeColors.withAlpha with 0.5.
        paint.setColor(ThemeColors.withAlpha(APP.getAppContext().getResources().getColor(R.color.colorContent), 0.5f));

        trianglePath = new Path();

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(APP.getAppContext().getResources().getColor(R.color.color_fffcfcfc));
        // Starts at 9sp, but textBounds stays empty until setLayout measures the text.
        textPaint.setTextSize(Util.sp2px(APP.getAppContext(), 9));

        textBounds = new Rect();
        text = APP.getAppContext().getString(R.string.bookshelf_add_local_book);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        trianglePath.reset();
        // The triangle's points are the right edge at the rectangle's bottom plus triangleSize,
        // the rectangle's bottom-right corner, and triangleSize to the left of that corner. It
        // uses height() rather than bottom, so it assumes the bounds start at top 0.
        trianglePath.moveTo(getBounds().right, getBounds().height() - bottomOffset + triangleSize);
        trianglePath.lineTo(getBounds().right, getBounds().height() - bottomOffset);
        trianglePath.lineTo(getBounds().right - triangleSize, getBounds().height() - bottomOffset);
        trianglePath.close();

        // Centres the measured text width; for example, a width of 100 and text 40 wide gives
        // textX 30.
        textX = (getBounds().width() - (textBounds.right - textBounds.left)) / 2;
        // Top of the text line, centred within the rectangle above bottomOffset using the
        // ascent-to-descent height.
        textY = (getBounds().height() - bottomOffset - (int) (textPaint.descent() - textPaint.ascent())) / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom - bottomOffset, paint);

        // ascent() is negative, so subtracting it moves the y value from the line top down to the
        // baseline.
        canvas.drawText(text, textX, textY - textPaint.ascent(), textPaint);

        canvas.drawPath(trianglePath, paint);
    }

    public void setLayout(boolean showLarge, int triangleSize, int bottomOffset) {
        this.triangleSize = triangleSize;
        this.bottomOffset = bottomOffset;

        // The large layout uses the 5sp size and the other layout uses 9sp. Both branches
        // re-measure the text so that onBoundsChange can centre it.
        if (showLarge) {
            textPaint.setTextSize(Util.sp2px(APP.getAppContext(), 5));
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
        } else {
            textPaint.setTextSize(Util.sp2px(APP.getAppContext(), 9));
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
        }
    }

}
