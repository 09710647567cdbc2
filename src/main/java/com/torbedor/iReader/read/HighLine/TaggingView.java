package com.torbedor.iReader.read.HighLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

/**
 * A paragraph's note text, laid out at most as wide as the body width. mWidth and mHeight are its
 * size once laid out, known from construction so the popup can be placed before it shows.
 */
public class TaggingView extends View {

    private static final int TEXT_SIZE_SP = 15;

    public final int mWidth;
    public final int mHeight;
    private final StaticLayout layout;

    public TaggingView(Context context, String text, int bodyWidth) {
        super(context);
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics()));
        String content = text == null ? "" : text;
        int maxWidth = Math.max(1, bodyWidth);
        int textWidth = (int) Math.ceil(Layout.getDesiredWidth(content, paint));
        layout = new StaticLayout(content, paint, Math.min(maxWidth, Math.max(1, textWidth)),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        mWidth = layout.getWidth();
        mHeight = layout.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layout.draw(canvas);
    }
}
