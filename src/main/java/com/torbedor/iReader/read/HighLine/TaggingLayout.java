package com.torbedor.iReader.read.HighLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * The bubble around a note popup: a rounded dark body with a small triangle that points at the
 * tagged text, below the body when the popup stands above the text, else above it.
 */
public class TaggingLayout extends FrameLayout {

    private static final int BUBBLE_COLOR = 0xE6333333;
    private final int triangleWidth;
    private final int triangleHeight;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    private int deviation;
    private boolean pointDown = true;

    public TaggingLayout(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        triangleWidth = (int) (16 * density);
        triangleHeight = (int) (8 * density);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        paint.setColor(BUBBLE_COLOR);
        setWillNotDraw(false);
    }

    public int getTriangleWidth() {
        return triangleWidth;
    }

    public int getTriangleHeight() {
        return triangleHeight;
    }

    /**
     * Where the triangle stands: deviation is its left edge from the body's left, down true when
     * it points down (the popup stands above the text).
     */
    public void setTriangle(int deviation, boolean down) {
        this.deviation = deviation;
        this.pointDown = down;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + triangleHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!pointDown) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetTopAndBottom(triangleHeight);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float x = Math.max(radius, Math.min(w - radius - triangleWidth, deviation));
        path.reset();
        if (pointDown) {
            body.set(0, 0, w, h - triangleHeight);
            path.moveTo(x, h - triangleHeight);
            path.lineTo(x + triangleWidth / 2f, h);
            path.lineTo(x + triangleWidth, h - triangleHeight);
        } else {
            body.set(0, triangleHeight, w, h);
            path.moveTo(x, triangleHeight);
            path.lineTo(x + triangleWidth / 2f, 0);
            path.lineTo(x + triangleWidth, triangleHeight);
        }
        path.close();
        canvas.drawRoundRect(body, radius, radius, paint);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
