/*
 * Draws a ring split into two arcs that start at twelve o'clock: a colored arc of mAngle degrees
 * and the rest of the circle in a default color. Stroke, angle, colors and direction come from XML
 * attributes or setters. onMeasure fits the ring's bounding box inside the padded area so the
 * whole stroke stays visible, and onDraw sweeps clockwise or counter-clockwise from the top.
 */
package com.wellatro.news.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.wellatro.news.image.R;

public class YdCircleView extends View {

    /**
     * In Canvas arc coordinates -90 degrees is the top of the circle.
     */
    protected static final int START_ANGLE_POINT = -90;
    protected float mStrokeWidth = 40;
    protected float mAngle = 360;
    protected int mColor = Color.BLACK;
    protected int mDefaultColor = Color.TRANSPARENT;
    protected boolean mClockwise = true;

    protected Paint mPaint;
    protected RectF mRect;

    public YdCircleView(Context context) {
        super(context);
        init(null);
    }

    public YdCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);

    }

    public YdCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    protected void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.ydCircleView);
            // The attribute defaults equal the field defaults, so missing attributes keep 40 px,
            // 360 degrees, black, transparent and clockwise.
            mStrokeWidth = arr.getDimensionPixelOffset(R.styleable.ydCircleView_circle_stroke, 40);
            mAngle = arr.getFloat(R.styleable.ydCircleView_circle_angle, 360);
            mColor = arr.getColor(R.styleable.ydCircleView_circle_color, Color.BLACK);
            mDefaultColor = arr.getColor(R.styleable.ydCircleView_circle_default_color, Color.TRANSPARENT);
            mClockwise = arr.getBoolean(R.styleable.ydCircleView_circle_clockwise, true);
            arr.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        // The ring is drawn as the outline of mRect, with the stroke centered on that outline.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        float height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // Subtracting the stroke keeps its outer half inside the view. Example: 200 x 200 with no
        // padding and stroke 40 gives radius 80 and a rect from 20 to 180, so the outer edge
        // reaches 100.
        float radius = (Math.min(width, height) - mStrokeWidth) / 2;
        float centerX = width / 2 + getPaddingLeft();
        float centerY = height / 2 + getPaddingTop();
        if (mRect == null) {
            mRect = new RectF(centerX - radius, centerY - radius, centerX + radius,
                    centerY + radius);
        } else {
            mRect.left = centerX - radius;
            mRect.top = centerY - radius;
            mRect.right = centerX + radius;
            mRect.bottom = centerY + radius;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 先画进度部分
        if (mClockwise) {
            mPaint.setColor(mColor);
            // Example with mAngle 90: colored from 12 to 3 o'clock, then 270 degrees of the
            // default color from there back to the top.
            canvas.drawArc(mRect, START_ANGLE_POINT, mAngle, false, mPaint);

            mPaint.setColor(mDefaultColor);
            canvas.drawArc(mRect, START_ANGLE_POINT + mAngle, 360 - mAngle, false, mPaint);
        } else {
            mPaint.setColor(mColor);
            // Negative sweeps run counter-clockwise, so with 90 the colored arc goes from the top
            // to 9 o'clock and the remainder continues on from there.
            canvas.drawArc(mRect, START_ANGLE_POINT, -mAngle, false, mPaint);

            mPaint.setColor(mDefaultColor);
            canvas.drawArc(mRect, START_ANGLE_POINT - mAngle, mAngle - 360, false, mPaint);
        }

    }

    public float getAngle() {
        return mAngle;
    }

    /**
     * 设置区块的角度
     *
     * @param angle 范围为0-360
     */
    public void setAngle(float angle) {
        // Values above 360 are capped, so the colored arc never exceeds one full turn, and a
        // redraw is requested.
        mAngle = angle > 360 ? 360 : angle;
        invalidate();
    }

    public void setColor(int color) {
        // No redraw is requested; the color applies on the next draw.
        mColor = color;
    }

    public void setDefaultColor(int defaultColor) {
        mDefaultColor = defaultColor;
    }

    public void setRadius(int radius) {
        // Expects FrameLayout params and makes the view a square of side 2 * radius, centered in
        // its parent.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(2 * radius, 2 * radius);
        }
        layoutParams.height = layoutParams.width = 2 * radius;
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
    }

    public void setStrokeWidth(int strokeWidth) {
        // mRect still reflects the old stroke until the next measure pass.
        mStrokeWidth = strokeWidth;
        mPaint.setStrokeWidth(mStrokeWidth);
    }
}
