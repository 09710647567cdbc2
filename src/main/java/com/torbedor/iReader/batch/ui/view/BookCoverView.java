package com.torbedor.iReader.batch.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The cover of a download list row. Cover type 1 is square (audio albums), type 2 a book's 3:4
 * shape; the mark is a small badge in the top right corner.
 */
public class BookCoverView extends ImageView {
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int coverType = 2;
    private boolean showMark;

    public BookCoverView(Context context) {
        this(context, null);
    }

    public BookCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        markPaint.setColor(0xffe8554d);
    }

    public void setCoverType(int type) {
        if (coverType != type) {
            coverType = type;
            requestLayout();
        }
    }

    public void setShowMark(boolean show) {
        showMark = show;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = coverType == 1 ? width : width * 4 / 3;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showMark) {
            float r = getWidth() / 10f;
            canvas.drawCircle(getWidth() - r * 1.5f, r * 1.5f, r, markPaint);
        }
    }
}
